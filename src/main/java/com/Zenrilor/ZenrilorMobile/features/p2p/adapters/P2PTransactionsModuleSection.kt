/*
 * Builds one section of a sectioned recycler list: a titled top buffer row, then either the given
 * funds flows or an empty-state row, plus a view-all row when DataManager holds more eligible
 * flows than the section shows. The row list is fixed in init, and getItemViewType,
 * createViewHolder and bindViewHolder all switch on the same row kinds. Funds flow rows go through
 * P2PViewHolders, with their ViewType mapped to short codes that differ from the codes of the
 * three layout rows, so one when can route every code.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.LayoutImportedTransactionsViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleEmptyViewItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.EmptyTransactionsViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.P2PViewHolders
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.ViewAllFundsFlowsViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class P2PTransactionsModuleSection(
    private val sectionTitle: String,
    transactionsList: ArrayList<FundsFlow>,
    private val dataManager: DataManager,
    private val p2pTransactionActionListener: P2PTransactionActionListener
) : SectionedRecyclerViewAdapter.Section(null) {

    companion object {
        private const val VIEW_TYPE_FUNDS_FLOW_ACH: Short = 0
        private const val VIEW_TYPE_UNKNOWN_FLOW_TYPE: Short = 3
        private const val VIEW_TYPE_FUNDS_FLOW_SWP_PAYMENT: Short = 2
        private const val VIEW_TYPE_FUNDS_FLOW_ACH_RETURNS: Short = 6
        private const val VIEW_TYPE_FUNDS_FLOW_SWP_PROMOTION: Short = 7
        private const val VIEW_TYPE_FUNDS_FLOW_SWP_PAYMENT_REVERSAL: Short = 8
        private const val VIEW_TYPE_FUNDS_FLOW_WALLET_CARD_TOP_UP: Short = 9

        private const val VIEW_TYPE_TRANSACTIONS_TOP_BUFFER: Short = 4
        private const val VIEW_TYPE_EMPTY_VIEW: Short = 5
        private const val VIEW_TYPE_VIEW_ALL: Short = 10

        /**
         * A code's position in this list must match its ViewType ordinal, because
         * shortFromViewType reads the list by ordinal and viewTypeFromShort turns the index it
         * finds back into values()[index].
         */
        private val p2pViewTypes = listOf(
            VIEW_TYPE_UNKNOWN_FLOW_TYPE,
            VIEW_TYPE_FUNDS_FLOW_ACH,
            VIEW_TYPE_FUNDS_FLOW_SWP_PAYMENT,
            VIEW_TYPE_FUNDS_FLOW_ACH_RETURNS,
            VIEW_TYPE_FUNDS_FLOW_SWP_PROMOTION,
            VIEW_TYPE_FUNDS_FLOW_SWP_PAYMENT_REVERSAL,
            VIEW_TYPE_FUNDS_FLOW_WALLET_CARD_TOP_UP
        )

        /**
         * Reads the list at the enum's ordinal, so it relies on ViewType having no more constants
         * than p2pViewTypes has entries.
         */
        private fun shortFromViewType(viewType: P2PViewHolders.ViewType): Short {
            return p2pViewTypes[viewType.ordinal]
        }

        private fun viewTypeFromShort(s: Short): P2PViewHolders.ViewType {

            // A short that is not in the list gives -1 and so maps to Unknown. For example, 6 sits
            // at index 3 and maps to ViewType.values()[3].
            val index = p2pViewTypes.indexOf(s)
            return if (index >= 0 && index < P2PViewHolders.ViewType.values().size)
                P2PViewHolders.ViewType.values()[index]
            else
                P2PViewHolders.ViewType.Unknown
        }

        fun createViewHolder(
            parent: ViewGroup,
            viewType: Short,
            dataManager: DataManager,
            p2pTransactionActionListener: P2PTransactionActionListener
        ): RecyclerView.ViewHolder {
            // The buffer, empty and view-all codes get their own layouts here, and any other code
            // is decoded back to a ViewType and built by P2PViewHolders.
            return when (viewType) {
                VIEW_TYPE_EMPTY_VIEW -> {
                    val emptyViewBinding = LayoutTransactionsWalletModuleEmptyViewItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    EmptyTransactionsViewHolder(emptyViewBinding)
                }
                VIEW_TYPE_TRANSACTIONS_TOP_BUFFER -> {
                    val topBufferViewBinding = LayoutTransactionsWalletModuleTopBufferBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    RecyclerViewSectionTopBufferViewHolder(topBufferViewBinding)
                }
                VIEW_TYPE_VIEW_ALL -> {
                    val viewAllViewBinding = LayoutImportedTransactionsViewAllItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    ViewAllFundsFlowsViewHolder(viewAllViewBinding, p2pTransactionActionListener)
                }
                else -> P2PViewHolders.createViewHolder(parent, viewTypeFromShort(viewType), dataManager, p2pTransactionActionListener)
            }
        }
    }

    /**
     * Built once in init and never changed afterwards, so itemCount stays equal to rows.size.
     */
    private val rows: ArrayList<RowType>
    private val itemCount: Int

    /**
     * Adds the view-all tap to the shared transaction callbacks, and the view-all holder receives
     * this listener.
     */
    interface P2PTransactionActionListener : P2PViewHolders.TransactionActionListener {
        fun onViewAllFundsFlowsTapped()
    }

    private sealed class RowType {
        object TopBufferRow : RowType()
        class FundsFlowRow(val fundsFlow: FundsFlow) : RowType()
        object EmptyView : RowType()
        object ViewAllRow : RowType()
    }

    init {
        this.rows = ArrayList()
        // The buffer row always sits at position 0 and carries the section title, whether or not
        // there are transactions.
        this.rows.add(RowType.TopBufferRow)

        if (transactionsList.isNotEmpty()) {
            this.rows.addAll(transactionsList.map { fundsFlow -> RowType.FundsFlowRow(fundsFlow) })
            // Worked case: 10 flows here and 15 eligible in DataManager give 1 + 10 + 1 = 12 rows.
            // Either 8 flows, or 10 flows with only 10 eligible, give no view-all row.
            val eligibleCardTopUpFundsFlowsCount = dataManager.nonWalletNonZeroTopUpCardFundsFlows.size
            if (transactionsList.size == 10
                && eligibleCardTopUpFundsFlowsCount > 10) {
                // only show the view all row if there are more
                // transactions in all funds flows than in this section
                this.rows.add(RowType.ViewAllRow)
            }
        } else {
            // With no flows the section still has two rows, the buffer and the empty view.
            this.rows.add(RowType.EmptyView)
        }

        itemCount = this.rows.size
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType returning the matching code for each row kind, so that
        // createViewHolder made the expected holder type. The empty view needs no data.
        when (val rowType = rows[position]) {
            is RowType.TopBufferRow -> (viewHolder as RecyclerViewSectionTopBufferViewHolder).setupViews(sectionTitle)
            is RowType.FundsFlowRow -> P2PViewHolders.bindViewHolder(viewHolder, rowType.fundsFlow)
            is RowType.ViewAllRow -> (viewHolder as ViewAllFundsFlowsViewHolder).setupViews()
            is RowType.EmptyView -> {}
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Short {
        return when (val rowType = rows[position]) {
            is RowType.TopBufferRow -> VIEW_TYPE_TRANSACTIONS_TOP_BUFFER
            is RowType.FundsFlowRow -> shortFromViewType(P2PViewHolders.getItemViewType(rowType.fundsFlow))
            is RowType.ViewAllRow -> VIEW_TYPE_VIEW_ALL
            is RowType.EmptyView -> VIEW_TYPE_EMPTY_VIEW
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short,
    ): RecyclerView.ViewHolder {
        // Passes this section's own DataManager and listener to the shared factory.
        return createViewHolder(parent, viewType, dataManager, p2pTransactionActionListener)
    }
}
