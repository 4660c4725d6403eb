/*
 * Shows a list of NamedObjects as a list section. The displayed items are a filtered and reordered
 * copy of originalItems. updateWithSearchTerm builds a new section instead of changing this one,
 * and it always passes on originalItems, so every search starts from the full list. Each item's
 * Group or non-Group type decides its view type and which EntitySection holder binds it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person

import java.util.Locale

class NamedObjectsSection(
    dataManager: DataManager,
    selectionListener: EntityAdapter.EntitySelectionListener,
    private val originalItems: List<NamedObject>,
    override val title: String?,
    val items: List<NamedObject> = ArrayList(originalItems),
    val searchTerm: CharSequence? = null
) : EntitySection(dataManager, selectionListener) {

  // Orders high matches first, then normal, then low; non-matching objects are dropped
  private fun sortedListFor(
      searchTerm: CharSequence?,
      originalSortedObjects: List<NamedObject>
  ): List<NamedObject> {
    // For a null or empty term, a new copy is returned rather than the input list.
    val sortedObjects = ArrayList(originalSortedObjects)
    if (searchTerm == null || searchTerm.isEmpty()) {
      return sortedObjects
    }
    // High items take slots [0, highCount) and normal items take the next normalCount slots; low
    // items are appended at the end. Inputs L,H,N,H give [H], then [H,N], ending as [H,H,N,L], and
    // each tier keeps its original order.
    var highCount = 0
    var normalCount = 0
    val tokenSearchString = searchTerm.toString().lowercase(Locale.getDefault())
    val tempSortedFriends: MutableList<NamedObject> = ArrayList()
    for (user in sortedObjects) {
      // Any result other than the three sort values drops the item.
      when (user.matchValue(tokenSearchString)) {
        NamedObject.MatchValue.SORT_HIGH -> {
          tempSortedFriends.add(highCount++, user)
        }
        NamedObject.MatchValue.SORT_NORMAL -> {
          tempSortedFriends.add(highCount + normalCount++, user)
        }
        NamedObject.MatchValue.SORT_LOW -> {
          tempSortedFriends.add(user)
        }
        else -> {}
      }
    }
    return tempSortedFriends
  }

  override val count: Int
    get() = items.size

  /**
   * Anything that is not a Group, even a non-Person object, reports the friend layout.
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return if (item is Group) {
      GROUP_ITEM_LAYOUT
    } else FRIEND_ITEM_LAYOUT
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    // An item that is neither a Group nor a Person gets a friend holder but is left unbound.
    if (item is Group) {
      (holder as EntitySection.GroupViewHolder).updateView(item, searchTerm)
    } else if (item is Person) {
      (holder as EntitySection.FriendViewHolder).updateView(item, searchTerm)
    }
  }

  /**
   * Ranks from originalItems, not from the current items, so a shorter or longer term never
   * depends on earlier results.
   */
  override fun updateWithSearchTerm(searchTerm: CharSequence?): NamedObjectsSection {
    val updatedItems = sortedListFor(searchTerm, originalItems)
    return NamedObjectsSection(
        dataManager, selectionListener, originalItems, title, updatedItems, searchTerm)
  }
}
