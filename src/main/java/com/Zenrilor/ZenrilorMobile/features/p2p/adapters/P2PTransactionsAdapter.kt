/*
 * Puts a list of funds flows into a RecyclerView and leaves the choice, creation and binding of
 * each row's holder to P2PViewHolders. The adapter only converts between ViewType enum values and
 * the int ordinals that RecyclerView works with, and it replaces its whole list on update.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.P2PViewHolders

class P2PTransactionsAdapter(
    initialTransactions: List<FundsFlow>,
    private val dataManager: DataManager,
    private val transactionActionListener: P2PViewHolders.TransactionActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied, so later changes to the caller's list do not reach the adapter until
     * updateTransactions is called.
     */
    private val transactionsList = ArrayList<FundsFlow>(initialTransactions)

    /**
     * Reverses the ordinal encoding used in getItemViewType, and an int past the last enum
     * constant falls back to Unknown.
     */
    private fun viewTypeFromInt(viewType: Int): P2PViewHolders.ViewType {
        return if (viewType < P2PViewHolders.ViewType.values().size)
            P2PViewHolders.ViewType.values()[viewType]
        else
            P2PViewHolders.ViewType.Unknown
    }

    override fun getItemCount(): Int {
        return transactionsList.size
    }

    override fun getItemViewType(position: Int): Int {
        val fundsFlowItem = transactionsList[position]
        val viewType = P2PViewHolders.getItemViewType(fundsFlowItem)
        return viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        P2PViewHolders.bindViewHolder(holder, transactionsList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return P2PViewHolders.createViewHolder(parent, viewTypeFromInt(viewType), dataManager, transactionActionListener)
    }

    fun updateTransactions(transactions: List<FundsFlow>) {
        transactionsList.clear()
        transactionsList.addAll(transactions)
        // Reports a full change, since the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
