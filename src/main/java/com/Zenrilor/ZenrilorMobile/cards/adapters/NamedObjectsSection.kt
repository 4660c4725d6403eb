/*
 * Holds one titled list of named objects and narrows or reorders it for a search term. It binds
 * each row to a group or friend view holder by the item's type. A search never changes a section:
 * it returns a new one built from the same untouched originalItems. Filtering therefore always
 * starts from the full list, so earlier searches never compound.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person

import java.util.Locale

/**
 * items is the list shown and starts as a copy of originalItems; searchTerm is kept so bound rows
 * can show the match.
 */
class NamedObjectsSection(
    dataManager: DataManager,
    selectionListener: EntityAdapter.EntitySelectionListener,
    val originalItems: List<NamedObject>,
    private val title: String?,
    val items: List<NamedObject> = ArrayList(originalItems),
    val searchTerm: CharSequence? = null
) : EntitySection(dataManager, selectionListener) {
    override fun getTitle(): String? {
        return title
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Filters originalItems, not items, so widening a search brings back rows an earlier, narrower
     * term removed.
     */
    override fun updateWithSearchTerm(searchTerm: CharSequence?): NamedObjectsSection {
        val updatedItems = sortedListFor(searchTerm, originalItems)
        return NamedObjectsSection(
            dataManager,
            selectionListener,
            originalItems,
            title,
            updatedItems,
            searchTerm
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Group rows get type 2 and every other item type 1; onBindViewHolder relies on the holder
        // for that type.
        return if (items[position] is Group) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The cast assumes the holder was created for the row's view type; an item that is neither
        // Group nor Person is left unbound.
        if (item is Group) {
            (holder as GroupViewHolder).updateView(item, searchTerm)
        } else if (item is Person) {
            (holder as FriendViewHolder).updateView(item, searchTerm)
        }
    }

    /**
     * Builds three consecutive blocks (SORT_HIGH, then SORT_NORMAL, then SORT_LOW) and keeps input
     * order within each; objects whose matchValue is null are dropped. For A normal, B high, C
     * low, D normal, the steps give [A], [B,A], [B,A,C], then [B,A,D,C].
     */
    fun sortedListFor(
        searchTerm: CharSequence?,
        originalSortedObjects: List<NamedObject>
    ): List<NamedObject> {
        val sortedObjects: MutableList<NamedObject> =
            ArrayList(originalSortedObjects)

        // A null or empty term returns a copy of the full list unfiltered.
        if (searchTerm == null || searchTerm.isEmpty()) {
            return sortedObjects
        }

        // The term is lowercased with the default locale before each object's matchValue compares
        // it.
        val input = searchTerm.toString().lowercase(Locale.getDefault())
        val matchingObjects: MutableList<NamedObject> = ArrayList()

        // headPosition is the size of the high block and midPosition the size of the normal block,
        // so their sum is where the next normal item goes.
        var headPosition = 0
        var midPosition: Int = 0

        for (namedObject in sortedObjects) {
            val matchValue = namedObject.matchValue(input)
            if (matchValue != null) {
                when (matchValue) {
                    NamedObject.MatchValue.SORT_HIGH -> {
                        matchingObjects.add(headPosition++, namedObject)
                    }

                    NamedObject.MatchValue.SORT_NORMAL -> {
                        matchingObjects.add(headPosition + midPosition++, namedObject)
                    }

                    NamedObject.MatchValue.SORT_LOW -> {
                        matchingObjects.add(namedObject)
                    }

                    else -> {}
                }
            }
        }

        return matchingObjects
    }
}
