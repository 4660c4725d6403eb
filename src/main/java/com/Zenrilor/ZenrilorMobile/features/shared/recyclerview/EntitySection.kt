/*
 * Creates and fills the rows for list sections that show people and groups, leaving item count,
 * title, per-position view type and binding to subclasses. onCreateViewHolder turns a view type
 * into a FriendViewHolder or GroupViewHolder, and both inflate one shared row layout through
 * EntityViewHolder. On each bind, a holder asks the DataManager for an existing card for its
 * entity and hands a ViewData to populateView. ViewData works out the description, its visibility
 * and the row alpha from whether that card exists. A tap reaches onClick only when no card exists,
 * and onClick passes the stored entity to the selection listener.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.facebook.drawee.view.SimpleDraweeView

abstract class EntitySection(
    val dataManager: DataManager,
    val selectionListener: EntityAdapter.EntitySelectionListener
) : SectionAdapterSection {

  override fun getViewTypes(): List<Int> {
    return listOf(FRIEND_ITEM_LAYOUT, GROUP_ITEM_LAYOUT)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Any view type other than FRIEND_ITEM_LAYOUT, including GROUP_ITEM_LAYOUT, produces a
    // GroupViewHolder.
    return if (viewType == FRIEND_ITEM_LAYOUT) {
      FriendViewHolder(parent, dataManager, selectionListener)
    } else GroupViewHolder(parent, dataManager, selectionListener)
  }

  class FriendViewHolder(
      parent: ViewGroup,
      dataManager: DataManager,
      selectionListener: EntityAdapter.EntitySelectionListener
  ) : EntityViewHolder(parent, dataManager, selectionListener) {
    /**
     * Set by updateView; while still null before the first bind, onClick does nothing.
     */
    private var friend: Person? = null

    fun updateView(friend: Person, searchTerm: CharSequence?) {
      this.friend = friend
      // Kept on the holder so EntityViewHolder.onBindViewHolder can rebind with the same term.
      this.searchTerm = searchTerm

      // Marks where the search term appears in the name; a null term is passed through as null.
      val name = UIUtilities.getHighlightedSearchSequence(friend.name, searchTerm?.toString(), itemView)
      val existingCard = dataManager.getCardForSplittable(Card.Splittable.forPerson(friend))
      // Entities that already have a card are not selectable
      populateView(
          ViewData(
              name,
              friend.avatarLarge,
              existingCard,
              if (existingCard != null) null else this),
          parent.context)
    }

    override fun onClick(v: View) {
      friend?.let { selectionListener.onEntitySelected(it) }
    }
  }

  class GroupViewHolder(
      parent: ViewGroup,
      dataManager: DataManager,
      selectionListener: EntityAdapter.EntitySelectionListener
  ) : EntityViewHolder(parent, dataManager, selectionListener) {
    private var group: Group? = null

    fun updateView(group: Group, searchTerm: CharSequence?) {
      this.group = group
      this.searchTerm = searchTerm

      val groupName =
          UIUtilities.getHighlightedSearchSequence(group.name!!, searchTerm?.toString(), itemView)
      val existingCard = dataManager.getCardForSplittable(Card.Splittable.forGroup(group))
      // Entities that already have a card are not selectable
      populateView(
          ViewData(
              groupName,
              group.avatarUri,
              existingCard,
              if (existingCard != null) null else this),
          parent.context)
    }

    override fun onClick(v: View) {
      group?.let { selectionListener.onEntitySelected(it) }
    }
  }

  abstract class EntityViewHolder(
      val parent: ViewGroup,
      val dataManager: DataManager,
      val selectionListener: EntityAdapter.EntitySelectionListener
  ) : RecyclerView.ViewHolder(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.entity_picker_list_item_layout, parent, false)),
      View.OnClickListener {
    var searchTerm: CharSequence? = null
    private val entityTitle: TextView = itemView.findViewById(R.id.entityTitle)
    private val entityDescription: TextView = itemView.findViewById(R.id.entityDescription)
    private val entityImage: SimpleDraweeView = itemView.findViewById(R.id.entityImage)

    /**
     * Picks the update by the holder's concrete type and casts the item to match, so a mismatched
     * item throws a ClassCastException; any other holder type is ignored, and this holder's
     * searchTerm is used.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
      if (holder is EntitySection.FriendViewHolder) {
        holder.updateView(item as Person, searchTerm)
      } else if (holder is EntitySection.GroupViewHolder) {
        holder.updateView(item as Group, searchTerm)
      }
    }

    /**
     * Every view property is set on each call, so nothing from a previous bind of a recycled row
     * carries over.
     */
    fun populateView(data: ViewData, context: Context) {
      entityTitle.text = data.name
      entityDescription.text = data.description
      entityImage.setImageURI(data.imageUri, context)
      entityDescription.visibility = data.descriptionVisibility
      itemView.setOnClickListener(data.clickListener)
      itemView.alpha = data.viewAlpha
    }

    /**
     * Declared inner so its init block can read the enclosing holder's parent context for the
     * string resource.
     */
    inner class ViewData(
        val name: CharSequence,
        val imageUri: Uri?,
        val card: Card?,
        val clickListener: View.OnClickListener?
    ) {
      val description: String?
      val viewAlpha: Float
      val descriptionVisibility: Int

      /**
       * With a card, the row shows the has_card_already text, makes it visible and dims to alpha
       * 0.4; without one, the description is null and GONE, and alpha is 1.
       */
      init {
        description = if (card != null) parent.context.getString(R.string.has_card_already) else null
        descriptionVisibility = if (card != null) View.VISIBLE else View.GONE
        viewAlpha = if (card != null) 0.4f else 1f
      }
    }
  }

  companion object {
    /**
     * Returned by getViewTypes and getItemViewType; the two values must stay distinct.
     */
    const val FRIEND_ITEM_LAYOUT = 1
    const val GROUP_ITEM_LAYOUT = 2
  }
}
