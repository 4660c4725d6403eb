/*
 * Offers up to three people or groups to start a card with during onboarding, plus a button that
 * opens a full entity picker. Recent friends and groups come from the data manager; if none come
 * back, the first three by name from all groups and friends are shown instead. Entities that
 * already have a card are dimmed and cannot be clicked. Picking from the list or getting a result
 * back from the picker does the same three steps: it updates the view model's splittable, logs the
 * same event and moves the wizard forward from this screen.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingEntitySelectionBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsEntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSelectEntityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSplittable
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.facebook.drawee.view.SimpleDraweeView

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult

@NavigationDestination(ZenrilorCardsOnboardingSelectEntityNavigationKey::class)
class ZenrilorCardsSelectEntityFragment :
    DataCollectionWizardBaseFragment() {
    override val fragmentTag  = "Select entity"
    /**
     * Always false; this screen moves on only from the selection handlers below, which call
     * navigateForwardFrom themselves.
     */
    override fun isReady(): Boolean = false
    override val navigation by navigationHandle<ZenrilorCardsOnboardingSelectEntityNavigationKey>()
    override val screen: Screen
        get() = navigation.key.screen
    override val fromScreen: String
        get() = "onboarding_select_relationship"
    private lateinit var binding: FragmentCardsOnboardingEntitySelectionBinding

    /**
     * The picker hands back an onboarding splittable that is ready to use, so it is stored as is.
     * The list path first has to build one from the chosen entity.
     */
    private val entityPickerResult by registerForNavigationResult<ZenrilorCardsOnboardingSplittable> { splittable ->
        viewModel.updateSplittable(splittable)
        logEvent("Cards: relationship set")
        viewModel.navigateForwardFrom(screen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingEntitySelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(activity)
        // Asks for at most three recent entities. The result goes to setUpEntitiesList, which runs
        // its view work on the UI thread.
        dataManager.getRecentFriendsAndGroups(3) { entities ->
            onViewCreatedEntities(entities)
        }

        binding.secondaryActionButton.setOnClickListener {
            logEvent("Cards: pick different relationship tapped")
            entityPickerResult.open(ZenrilorCardsEntityPickerNavigationKey(true))
        }
    }

    private fun onViewCreatedEntities(entities: List<NamedObject>) {
        if (entities.isNotEmpty()) {
            setUpEntitiesList(entities)
        }
        else {
            // no recent entities - get all the friends/groups and pick 3
            setUpEntitiesList(getEntitiesSubset())
        }
    }

    /**
     * Fallback used only when there are no recent entities; groups and friends are merged into one
     * list before sorting.
     */
    private fun getEntitiesSubset(): List<NamedObject> {
        val groups = dataManager.getConcreteGroups()
        val friends = dataManager.getFriends()
        // sort entities by name descending and take the last 3
        return (groups + friends).sortedByDescending { it.name }.asReversed().take(3)
    }

    /**
     * Binds each entity's name and avatar, and asks the data manager whether a card already exists
     * for it so it can decide whether the row is selectable.
     */
    private class EntityAdapter(
            private val context:                Context,
            val dataManager:                   DataManager,
            val entities:                       List<NamedObject>,
            val entitySelectionListener: EntitySelectionListener
        ): RecyclerView.Adapter<EntityAdapter.EntityViewHolder>() {

        override fun onBindViewHolder(holder: EntityViewHolder, position: Int) {
            val entity = entities[position]
            // Any entity that is not a Group must be a Person, or the cast below throws a
            // ClassCastException. Groups show name, and persons show fullName with their large
            // avatar.
            val card = when (entity) {
                is Group -> {
                    holder.entityTitle.text = entity.name
                    holder.entityImage.setImageURI(entity.avatarUri, context)
                    dataManager.getCardForSplittable(Card.Splittable.forGroup(entity))
                }
                else -> {
                    entity as Person
                    holder.entityTitle.text = entity.fullName
                    holder.entityImage.setImageURI(entity.avatarLarge, context)
                    dataManager.getCardForSplittable(Card.Splittable.forPerson(entity))
                }
            }

            // Recycled holders keep their old state, so both branches set visibility, alpha and
            // the click listener. Otherwise a row could stay dimmed or stay clickable from its
            // previous entity.
            if (card == null) {
                // There's no card for this splittable
                holder.entityDescription.visibility = View.GONE
                holder.entityView.setOnClickListener {
                    entitySelectionListener.onEntitySelected(entity)
                }
                holder.entityView.alpha = 1f
            }
            else {
                holder.entityDescription.text = context.getString(R.string.has_card_already)
                holder.entityDescription.visibility = View.VISIBLE
                holder.entityView.alpha = 0.4f  // Make it stand out that it's not selectable
                // Removing the listener keeps a rebound row that already has a card from reacting
                // to taps.
                holder.entityView.setOnClickListener(null)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntityViewHolder {
            // Inflate the layout view
            val entityView = LayoutInflater.from(parent.context).inflate(R.layout.entity_picker_list_item_layout, parent, false)
            return EntityViewHolder(entityView)
        }

        override fun getItemCount() = entities.size

        /**
         * Looks up the row's subviews once, when the holder is created, so binding does not search
         * the layout again.
         */
        inner class EntityViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val entityTitle: TextView = view.findViewById(R.id.entityTitle)
            val entityDescription: TextView = view.findViewById(R.id.entityDescription)
            val entityImage: SimpleDraweeView = view.findViewById(R.id.entityImage)
            val entityView: View = view
        }
    }

    /**
     * Declared as a fun interface so setUpEntitiesList can supply the listener as a lambda.
     */
    fun interface EntitySelectionListener {
        fun onEntitySelected(entity: NamedObject)
    }

    private fun setUpEntitiesList(recentEntitiesList: List<NamedObject>) {
        // Builds the splittable with the same Group-or-Person rule the adapter uses, so a
        // non-Person entity fails the cast here too.
        val listener = EntitySelectionListener { entity ->
            val splittable = when (entity) {
                is Group -> Card.Splittable.forGroup(entity)
                else -> {
                    entity as Person
                    Card.Splittable.forPerson(entity)
                }
            }
            // If the factory returns null, updateSplittable receives null through the safe call.
            viewModel.updateSplittable(splittable?.asOnboardingSplittable())
            logEvent("Cards: relationship set")
            viewModel.navigateForwardFrom(screen)
        }

        // If the fragment is detached, activity is null and nothing is set up. If context is null,
        // the adapter is set to null.
        activity?.runOnUiThread {
            binding.recentEntities.adapter = context?.let { EntityAdapter(it, dataManager, recentEntitiesList, listener) }
            binding.recentEntities.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }
}
