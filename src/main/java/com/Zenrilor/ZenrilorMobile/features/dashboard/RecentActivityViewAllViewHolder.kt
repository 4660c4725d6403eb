/*
 * Shows one view-all row whose label text comes from the configurator's string resource and whose
 * button tap calls the listener lambda. Nothing is set until setupViews runs.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRecentActivityViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class RecentActivityViewAllViewHolder(
    private val viewBinding: LayoutRecentActivityViewAllItemBinding,
    private val configurator: RecentActivityViewAllButtonConfigurator,
    private val listener: () -> Unit
) : RecyclerView.ViewHolder(viewBinding.viewAllLayout) {

    fun setupViews() {
        viewBinding.apply {
            label.text = viewAllLayout.context.getString(configurator.label)
            // Each bind sets the click handler again through setOnClickListenerWithThrottle.
            viewAllButton.setOnClickListenerWithThrottle { listener() }
        }
    }
}
