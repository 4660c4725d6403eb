/*
 * Builds the onboarding step where the user picks a friend or group to get a card for. When the
 * view is created, it asks DataManager for up to three recent entities. If none come back, it
 * falls back to the alphabetically first three of all groups and friends. Either list goes through
 * setUpEntitiesList onto the UI thread and into EntityAdapter. The adapter looks up an existing
 * card for each row, so only entities without a card can be tapped. The host must implement
 * EntitySelectionListener and also be ZenrilorCardsOnboardingActivity, because onResume casts to
 * it.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows up to three friends or groups and reports the tapped one to the host activity, an
 * EntitySelectionListener.
 */
class OnboardingSelectEntityFragment : Fragment() {

    /**
     * The host activity implements this callback, which receives the Group or Person from a tapped
     * row that has no card yet.
     */
    interface EntitySelectionListener {
        fun onEntitySelected(entity: NamedObject)
    }

    /**
     * Resolved once, when the fragment object is constructed, and handed to the adapter for card
     * lookups.
     */
    private val dataManager: DataManager = Injector.get().dataManager()

    /**
     * Re-casts the current activity on every read, so it throws if the fragment is detached or the
     * host does not implement EntitySelectionListener.
     */
    private val selectionListener: EntitySelectionListener
        get() = activity as EntitySelectionListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cards_onboarding_entity_selection, container, false)
    }

    /**
     * Rows are picked by tapping, so the next button stays hidden. The cast fails unless the host
     * is ZenrilorCardsOnboardingActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as ZenrilorCardsOnboardingActivity).showNextButton(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        // Asks for at most three recent entities. The answer arrives through the callback,
        // possibly after the view is gone, which is why setUpEntitiesList checks activity and view
        // for null.
        dataManager.getRecentFriendsAndGroups(3,
            object : ValueCallback<List<NamedObject>> {
                override fun onReceiveValue(recentEntitiesList: List<NamedObject>) {
                    if (recentEntitiesList.isNotEmpty()) {
                        setUpEntitiesList(recentEntitiesList)
                    } else {
                        // no recent activity, fall back to groups and friends
                        val entitiesSubset = getEntitiesSubset()
                        // The fallback can still be empty when there are no groups and no friends,
                        // which gives a list with zero rows.
                        setUpEntitiesList(entitiesSubset)
                    }
                }

            })
    }

    /**
     * Concatenates groups then friends, sorts by name descending and reverses, giving ascending
     * name order. For example, Zoe, Amy, Cat, Bob sorts to Zoe, Cat, Bob, Amy, reverses to Amy,
     * Bob, Cat, Zoe, and take(3) keeps Amy, Bob, Cat. Fewer than three entities are returned
     * whole.
     */
    private fun getEntitiesSubset(): List<NamedObject> {
        return (dataManager.getConcreteGroups() as List<NamedObject> + dataManager.getFriends() as List<NamedObject>)
            .sortedByDescending { it.name }
            .asReversed()
            .take(3)
    }

    /**
     * Does nothing once the activity is gone, or if the fragment view no longer exists when the
     * posted block runs.
     */
    private fun setUpEntitiesList(recentEntitiesList: List<NamedObject>) {
        // The RecyclerView must be touched on the UI thread, whatever thread delivered the list.
        activity?.runOnUiThread {
            val recentEntitiesView = (view ?: return@runOnUiThread).findViewById<RecyclerView>(R.id.recentEntities)
            // If the context is already gone, the adapter is set to null and the list shows
            // nothing.
            recentEntitiesView.adapter =
                context?.let { EntityAdapter(it, dataManager, recentEntitiesList, selectionListener) }
            val recentEntitiesView2 = (view ?: return@runOnUiThread).findViewById<RecyclerView>(R.id.recentEntities)
            // Draws a vertical-list divider between rows.
            recentEntitiesView2.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                ),
            )
        }
    }

    /**
     * Binds each entity to a row showing its name, its avatar and whether a card already exists
     * for it.
     */
    private class EntityAdapter(
        private val context: Context,
        val dataManager: DataManager,
        val entities: List<NamedObject>,
        val entitySelectionListener: EntitySelectionListener,
    ) :
        RecyclerView.Adapter<EntityAdapter.EntityViewHolder>() {

        /**
         * Looks up the row's child views once per holder, so binding does not search the hierarchy
         * again.
         */
        inner class EntityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val entityTitle: TextView = view.findViewById(R.id.entityTitle)
            val entityDescription: TextView = view.findViewById(R.id.entityDescription)
            val entityImage: SimpleDraweeView = view.findViewById(R.id.entityImage)
            val entityView: View = view
        }

        override fun getItemCount(): Int {
            return entities.size
        }

        /**
         * Each branch sets the description visibility, alpha and click listener, because holders
         * are reused across positions and would otherwise keep a previous row's dimmed or
         * clickable state.
         */
        override fun onBindViewHolder(holder: EntityViewHolder, position: Int) {
            val entity = entities[position]
            var card: Card? = null
            if (entity is Group) {
                holder.entityTitle.text = entity.getName()
                // The group avatar is chosen for the screen density.
                holder.entityImage.setImageURI(
                    entity.getAvatarFor(context.resources.displayMetrics.densityDpi),
                    context
                )
                card = dataManager.getCardForSplittable(Card.Splittable.forGroup(entity))
            } else {
                // Throws ClassCastException for any entity that is neither a Group nor a Person.
                entity as Person // anything that isn't a group is a person
                holder.entityTitle.text = entity.fullName
                holder.entityImage.setImageURI(entity.avatarLarge, context)
                card = dataManager.getCardForSplittable(Card.Splittable.forPerson(entity))
            }
            if (card == null) {
                // no card for this entity yet, go for it
                holder.entityDescription.visibility = View.GONE
                holder.entityView.setOnClickListener {
                    entitySelectionListener.onEntitySelected(entity)
                }
                holder.entityView.alpha = 1.0f // normal state
            } else {
                // we already have a card for this entity
                holder.entityDescription.text = context.getString(R.string.has_card_already)
                holder.entityDescription.visibility = View.VISIBLE
                holder.entityView.alpha = 0.4f // dimmed state
                holder.entityView.setOnClickListener(null) // disable click
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntityViewHolder {
            // Inflating against the parent gives the row the RecyclerView's layout params, and the
            // RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.entity_picker_list_item_layout, parent, false)
            return EntityViewHolder(view)
        }
    }

    companion object {
        const val TAG = "Select entity"

        fun newInstance(): OnboardingSelectEntityFragment {
            return OnboardingSelectEntityFragment()
        }
    }
}
