/*
 * Binds the "view all" row under a funds-flows list. The button label comes from a string
 * resource, and each throttled tap goes to the listener given at construction, so one holder
 * serves a single listener for its whole life.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutImportedTransactionsViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.P2PTransactionsModuleSection
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class ViewAllFundsFlowsViewHolder(
    private val viewBinding: LayoutImportedTransactionsViewAllItemBinding,
    private val fundsFlowsActionListener: P2PTransactionsModuleSection.P2PTransactionActionListener
) : RecyclerView.ViewHolder(viewBinding.viewAllImportedTransactionsLayout) {
    fun setupViews() {
        viewBinding.viewAllButton.text = viewBinding.root.context.getString(R.string.button_view_all_activity)
        viewBinding.viewAllButton.setOnClickListenerWithThrottle {
            fundsFlowsActionListener.onViewAllFundsFlowsTapped()
        }
    }
}
