/*
 * Shows a single Compose-backed Pro subscription card as one section of a sectioned RecyclerView
 * adapter, or nothing when no configuration is held. The stored configuration decides the item
 * count. onCreateViewHolder wraps a fresh ComposeView in AccountProViewHolder, and bindViewHolder
 * hands it the configuration and click callback. updateSectionConfiguration swaps the
 * configuration and asks any attached section listener to refresh.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.ProAccountCardFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class AccountProSection(
    private val onViewDetailsClick: () -> Unit,
    private var proConfiguration: ProAccountCardFeatureStatus.ProSubscriptionConfiguration?) : SectionedRecyclerViewAdapter.Section() {

    override fun getItemCount(): Int {
        // A null configuration reports zero items, and the non-null assertion in bindViewHolder
        // relies on that.
        if (proConfiguration == null) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val context = parent.context
        val view = ComposeView(context)
        return AccountProViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is AccountProViewHolder -> {
                viewHolder.bind(proConfiguration!!, onViewDetailsClick)
            }
        }
    }

    fun updateSectionConfiguration(newConfig: ProAccountCardFeatureStatus.ProSubscriptionConfiguration?) {
        proConfiguration = newConfig
        // With no listener attached, the new configuration is stored but nothing is notified.
        sectionListener?.notifyDatasetChanged()
    }
}
