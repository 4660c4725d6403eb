/*
 * Lists imported transactions as recent purchase rows, followed by one "view all" row, all in one
 * adapter section. Each row is bound from the transactions list. The last matching entry in
 * updatedTransactions is added only when that entry is flagged as recently updated. Taps go to the
 * RecentPurchasesActionListener. The owner can look up a transaction by id and swap its related
 * resource in place, and only that row is then refreshed. The owner can also replace the
 * updated-transaction data, which takes effect only when rows are next bound.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRecentActivityViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.RecentPurchasesModuleItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsRelatedResource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.UpdatedImportedTransactionData
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository

class RecentPurchasesModuleSection(
    private val transactions: ArrayList<ImportedTransaction>,
    private val viewAllButtonConfigurator: RecentActivityViewAllButtonConfigurator,
    private var updatedTransactions: ArrayList<UpdatedImportedTransactionData>,
    private val dataManager: DataManager,
    private val categoryRepository: CategoryRepository,
    private val recentPurchaseActionListener: RecentPurchasesActionListener
) : SectionedRecyclerViewAdapter.Section(null) {

    /**
     * Receives row taps, split taps and the view-all tap; row and split taps reach it through the
     * row view holder, which is given the listener at bind time.
     */
    interface RecentPurchasesActionListener {
        fun onRecentPurchaseTapped(importedTransaction: ImportedTransaction)
        fun onSplitRecentPurchaseTapped(importedTransaction: ImportedTransaction, log: Boolean = true)
        fun onViewAllPurchasesTapped()
    }

    // One extra row for the "view all" button
    override fun getItemCount(): Int = transactions.count() + 1

    /**
     * With three transactions, positions 0 to 2 are purchase rows, and position 3, equal to the
     * count, is the view-all row.
     */
    override fun getItemViewType(position: Int): Short {
        return if (position == transactions.count()) {
            VIEW_TYPE_VIEW_ALL_RECENT_PURCHASES_VIEW
        } else {
            VIEW_TYPE_RECENT_PURCHASES_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == VIEW_TYPE_VIEW_ALL_RECENT_PURCHASES_VIEW) {
            val binding = LayoutRecentActivityViewAllItemBinding.inflate(layoutInflater, parent, false)
            RecentActivityViewAllViewHolder(binding, viewAllButtonConfigurator) {
                recentPurchaseActionListener.onViewAllPurchasesTapped()
            }
        } else if (viewType == VIEW_TYPE_RECENT_PURCHASES_VIEW) {
            val binding = RecentPurchasesModuleItemLayoutBinding.inflate(layoutInflater, parent, false)
            RecentPurchasesModuleItemViewHolder(binding)
        } else {
            // Any other view type yields no holder.
            null
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RecentActivityViewAllViewHolder) {
            viewHolder.setupViews()
        } else if (viewHolder is RecentPurchasesModuleItemViewHolder){
            // The position indexes transactions directly, which works because the view-all row
            // comes after every purchase row.
            transactions[position].let { item ->
                val configuration = RecentPurchasesModuleItemViewHolder.forListView(item, markTransactionUpdatedIfNecessary(item.id), dataManager, categoryRepository)
                viewHolder.bind(configuration, item, recentPurchaseActionListener)
            }
        }
    }

    fun getTransactionData(transactionId: String): IndexedValue<ImportedTransaction>? {
        var indexedValue: IndexedValue<ImportedTransaction>? = null
        // Only the first match is kept, although the loop still visits every element; a null
        // result means no transaction has that id.
        transactions.forEachIndexed { index, importedTransaction ->
            if (indexedValue == null && importedTransaction.id == transactionId) {
                indexedValue = IndexedValue(index, importedTransaction)
            }
        }

        return indexedValue
    }

    fun updateRelatedResourceForTransactionAtPosition(
        importedTransactionsRelatedResource: ImportedTransactionsRelatedResource,
        transactionIndex: Int
    ) {
        // The transaction object is changed in place. The notification is sent only when a section
        // listener is attached, and it covers just this index, which equals the row position.
        transactions[transactionIndex].relatedResource = importedTransactionsRelatedResource
        sectionListener?.notifyContentChanged(this, listOf(transactionIndex))
    }

    fun refreshUpdatedRecentTransactions(updatedRecentTransactions: ArrayList<UpdatedImportedTransactionData>) {
        // This replaces the contents of the list passed to the constructor rather than the
        // reference, so that caller's list changes too. No refresh is signalled here.
        updatedTransactions.clear()
        updatedTransactions.addAll(updatedRecentTransactions)
    }

    private fun markTransactionUpdatedIfNecessary(
        transactionId: String
    ): UpdatedImportedTransactionData? {
        // The last entry for the id wins: if that entry is not flagged updatedRecently, null is
        // returned even when an earlier entry for the same id is flagged.
        return updatedTransactions.lastOrNull {
            it.transactionId == transactionId
        }?.let {
            if (it.updatedRecently) it else null
        }
    }

    companion object {
        const val VIEW_TYPE_RECENT_PURCHASES_VIEW: Short = 14
        const val VIEW_TYPE_VIEW_ALL_RECENT_PURCHASES_VIEW: Short = 15
    }
}
