/*
 * Creates the row holders for person and group entries. The section registers two view types and
 * builds a friend holder for type 1 or a group holder for any other type. Both holders share one
 * layout. When bound, they highlight the search term in the name, look up a card through the data
 * manager, and pass the results through ViewData to populateView. Only entities without a card get
 * a click listener that reports them to the selection listener.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.EntityAdapter.EntitySelectionListener
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.facebook.drawee.view.SimpleDraweeView

abstract class EntitySection(dataManager: DataManager, selectionListener: EntitySelectionListener) : SectionAdapterSection {

    val dataManager = dataManager
    val selectionListener = selectionListener

    /**
     * The adapter maps these types back to this section when it needs a holder.
     */
    override fun getViewTypes() = listOf(FRIEND_ITEM_LAYOUT, GROUP_ITEM_LAYOUT)

    companion object {
        const val FRIEND_ITEM_LAYOUT = 1
        const val GROUP_ITEM_LAYOUT = 2
    }

    class FriendViewHolder(parent: ViewGroup,
                           dataManager: DataManager,
                           selectionListener: EntitySelectionListener) : EntityViewHolder(parent, dataManager, selectionListener) {

        private var person: Person? = null

        /**
         * Does nothing until updateView has stored a person.
         */
        override fun onClick(v: View) {
            person?.let {
                selectionListener.onEntitySelected(it)
            }
        }

        fun updateView(person: Person, searchTerm: CharSequence?) {
            this.person = person
            this.searchTerm = searchTerm
            val name = UIUtils.getHighlightedSearchSequence(person.name, searchTerm?.toString(), itemView)
            val card = dataManager.getCardForSplittable(Card.Splittable.forPerson(person))
            // The holder listens for clicks only when no card exists yet.
            val data = ViewData(name, person.avatarLarge, card, if ( card == null ) this else null)
            populateView(data, parent.context)
        }
    }

    class GroupViewHolder(parent: ViewGroup,
                          dataManager: DataManager,
                          selectionListener: EntitySelectionListener) : EntityViewHolder(parent, dataManager, selectionListener) {

        private var group: Group? = null

        override fun onClick(v: View) {
            group?.let {
                selectionListener.onEntitySelected(it)
            }
        }

        fun updateView(group: Group, searchTerm: CharSequence?) {
            this.group = group
            this.searchTerm = searchTerm
            val name = UIUtils.getHighlightedSearchSequence(group.name, searchTerm?.toString(), itemView)
            val context = parent.context
            // Picks the avatar for the screen's density, whereas friends always use the large
            // avatar.
            val imageUri = group.getAvatarFor(context.getResources().getDisplayMetrics().densityDpi)
            val card = dataManager.getCardForSplittable(Card.Splittable.forGroup(group))
            val data = ViewData(name, imageUri, card, if ( card == null ) this else null)
            populateView(data, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1, including unexpected ones, produces a group holder.
        return when (viewType) {
            FRIEND_ITEM_LAYOUT -> FriendViewHolder(parent, dataManager, selectionListener)
            else -> GroupViewHolder(parent, dataManager, selectionListener)
        }
    }

    abstract class EntityViewHolder(val parent: ViewGroup,
                                    val dataManager: DataManager,
                                    val selectionListener: EntitySelectionListener): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.entity_picker_list_item_layout, parent, false)), View.OnClickListener {

        var searchTerm: CharSequence? = null
        private val entityTitle : TextView = itemView.findViewById(R.id.entityTitle)
        private val entityDescription : TextView = itemView.findViewById(R.id.entityDescription)
        private val entityImage : SimpleDraweeView = itemView.findViewById(R.id.entityImage)

        /**
         * All three derived values depend on whether a card exists. With a card, the row drops to
         * 0.4 alpha and shows the has-card note. Without one, it stays fully opaque and the note
         * takes no space.
         */
        inner class ViewData(val name: CharSequence, val imageUri: Uri?, val card: Card?, val clickListener: View.OnClickListener?) {

            val description = if ( card != null ) parent.context.getString(R.string.has_card_already) else null
            val descriptionVisibility = if ( card != null ) View.VISIBLE else View.GONE
            val viewAlpha = if ( card != null ) 0.4f else 1.0f
        }

        /**
         * Dispatches on the holder's subclass and casts the item to match, so a Person given to a
         * group holder throws ClassCastException. The search term passed along belongs to this
         * holder, not the target. Holders of other types are ignored.
         */
        fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            when (holder) {
                is FriendViewHolder -> {
                    holder.updateView(item as Person, searchTerm)
                }
                is GroupViewHolder -> {
                    holder.updateView(item as Group, searchTerm)
                }
            }
        }

        fun populateView(data: ViewData, context: Context) {
            entityTitle.text = data.name
            entityDescription.text = data.description
            entityImage.setImageURI(data.imageUri, context);
            entityDescription.visibility = data.descriptionVisibility
            // A null listener clears any listener left from an earlier binding of this recycled
            // holder, so a row for an entity with a card reports no clicks.
            itemView.setOnClickListener(data.clickListener)
            itemView.alpha = data.viewAlpha
        }
    }
}
