/*
 * Shows at most one upsell card in a sectioned RecyclerView, driven by an optional pro ad
 * configuration. Rows wrap new ComposeViews and are bound with the current configuration and click
 * callback, and swapping the configuration asks the listener to refresh.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.ProAccountCardFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class AccountUpsellSection(
    private val onCtaClick: () -> Unit,
    private var proConfiguration: ProAccountCardFeatureStatus.ProAdConfiguration?
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * One row while a configuration is set and zero when it is null.
     */
    override fun getItemCount(): Int = proConfiguration?.let { 1 } ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        return AccountUpsellViewHolder(
            composeView = ComposeView(parent.context)
        )
    }

    /**
     * The non-null assertion depends on getItemCount reporting zero rows whenever the
     * configuration is null.
     */
    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (viewHolder as? AccountUpsellViewHolder)?.bind(proConfiguration!!, onCtaClick)
    }

    fun updateSectionConfiguration(newConfig: ProAccountCardFeatureStatus.ProAdConfiguration?) {
        proConfiguration = newConfig
        sectionListener?.notifyDatasetChanged()
    }
}
