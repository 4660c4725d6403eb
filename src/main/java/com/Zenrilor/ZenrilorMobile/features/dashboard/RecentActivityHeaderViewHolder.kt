/*
 * Keeps the header row's view binding public so RecentActivityHeaderSection can set the title text
 * and visibility.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityHeaderViewLayoutBinding

class RecentActivityHeaderViewHolder(
    val viewBinding: RecentActivityHeaderViewLayoutBinding,
) : RecyclerView.ViewHolder(viewBinding.root)
