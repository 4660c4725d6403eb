package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.ViewHolderFactory

/**
 * Merges multiple [ViewHolderFactory]s into one.
 */
class MergedViewHolderFactory(
    vararg viewHolderPairs: Pair<Int, ViewHolderFactory>
) : ViewHolderFactory {
    /**
     * mapOf keeps only the last factory for a repeated view type, so a duplicate shrinks the map
     * and the size check below fails.
     */
    private val factories = mapOf(*viewHolderPairs)

    init {
        // Check, that every view type is only used once
        require(factories.size == viewHolderPairs.size) {
            "You may not use the same view type more than once."
        }
    }

    /**
     * Returns null when no factory was registered for this view type.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // Delegate to the factory for the given view type
        return factories[viewType]?.createViewHolder(parent, viewType)
    }
}
