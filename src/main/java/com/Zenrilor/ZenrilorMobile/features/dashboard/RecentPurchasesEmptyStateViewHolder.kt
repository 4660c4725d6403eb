/*
 * Holds the generated view binding for the empty-state card, so binding code reaches its views
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityEmptyStateLayoutBinding

class RecentPurchasesEmptyStateViewHolder(val viewBinding: RecentActivityEmptyStateLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
}
