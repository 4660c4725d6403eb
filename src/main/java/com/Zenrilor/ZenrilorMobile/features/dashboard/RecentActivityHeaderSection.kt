/*
 * Shows one optional header row in a sectioned RecyclerView, inflating the header layout through
 * its view binding and setting the title from headerText.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityHeaderViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class RecentActivityHeaderSection(
    val headerText: String? = null,
) : SectionedRecyclerViewAdapter.Section() {
    companion object {
        private const val VIEW_TYPE_RECENT_ACTIVITY_HEADER_VIEW: Short = 0x1D
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RecentActivityHeaderViewHolder) {
            val headerViewHolder = viewHolder
            // A null, empty or whitespace-only headerText hides the title with GONE, which also
            // removes its space. Otherwise the text is set before the view becomes VISIBLE.
            headerViewHolder.viewBinding.screenTitle.visibility = if (headerText.isNullOrBlank()) {
                View.GONE
            } else {
                headerViewHolder.viewBinding.screenTitle.setText(this.headerText)
                View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int = 1

    /**
     * A fixed type for the single row, so onCreateViewHolder never needs to check viewType.
     */
    override fun getItemViewType(position: Int): Short = VIEW_TYPE_RECENT_ACTIVITY_HEADER_VIEW

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = RecentActivityHeaderViewLayoutBinding.inflate(inflater, parent, false)
        return RecentActivityHeaderViewHolder(viewBinding)
    }
}
