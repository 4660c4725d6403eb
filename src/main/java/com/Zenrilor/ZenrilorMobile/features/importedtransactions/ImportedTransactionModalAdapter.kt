/*
 * Works like the details section, with one difference: its rows can be replaced after it is built.
 * bindViewHolder and getItemCount both read itemsList. updateItemsList swaps that list and asks
 * the section listener to redraw. New holders get the source, listener and parent context given at
 * construction, so a later list update does not change which source a tap reports.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionDetailsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class ImportedTransactionModalAdapter constructor(
    detailsList: ArrayList<Pair<String, String>>,
    private var transactionSource: ImportedTransactionSource?,
    private val canLaunchSourceDetails: Boolean,
    private val importedTransactionDetailsActionListener: ImportedTransactionDetailsViewHolder.ImportedTransactionDetailsActionListener
) : SectionedRecyclerViewAdapter.Section() {
    /**
     * The constructor list is not kept as a property. itemsList starts out pointing at it and is
     * replaced only by updateItemsList.
     */
    private var itemsList : ArrayList<Pair<String, String>> = detailsList
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ImportedTransactionDetailsViewHolder -> itemsList[position].let { viewHolder.setupViews(it, canLaunchSourceDetails) }
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * The new list takes effect at once for getItemCount and bindViewHolder.
     */
    fun updateItemsList(items: ArrayList<Pair<String, String>>) {
        itemsList = items
        // If no sectionListener is attached, the list is swapped without a redraw. Rows update
        // only when they are next bound.
        sectionListener?.notifyDatasetChanged()
    }

    /**
     * Returns the concrete holder type, so bindViewHolder's type check always matches holders made
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ImportedTransactionDetailsViewHolder {
        val binding = ImportedTransactionDetailsItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ImportedTransactionDetailsViewHolder(binding, transactionSource, importedTransactionDetailsActionListener, parent.context)
    }
}
