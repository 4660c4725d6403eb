/*
 * Supplies a one-row header section for a sectioned RecyclerView list: the row is inflated from
 * the top-buffer layout and shows the header title when bound.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class ImportedTransactionSourceDetailsHeaderSection(
    val headerTitle: String
) : SectionedRecyclerViewAdapter.Section() {

    //The header holds a single row, the top buffer
    private val itemCount = 1

    /**
     * Fixed at one, so the adapter shows exactly one row for this section.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerViewSectionTopBufferViewHolder {
        val itemBinding = LayoutTransactionsWalletModuleTopBufferBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return RecyclerViewSectionTopBufferViewHolder(itemBinding)

    }

    /**
     * The cast relies on onCreateViewHolder having produced this holder type; any other holder
     * here would throw ClassCastException.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as RecyclerViewSectionTopBufferViewHolder).setupViews(headerTitle)
    }
}
