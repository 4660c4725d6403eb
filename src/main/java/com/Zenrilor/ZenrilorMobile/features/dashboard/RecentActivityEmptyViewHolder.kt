/*
 * Holds the empty-state view for recent activity, built from its view binding's root, with no
 * fields of its own.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityEmptyViewLayoutBinding

class RecentActivityEmptyViewHolder(viewBinding: RecentActivityEmptyViewLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
