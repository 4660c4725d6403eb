/*
 * Shows a section of label and value rows in a sectioned list, one
 * ImportedTransactionDetailsViewHolder per pair. The list, source, listener and launch flag are
 * fixed when the adapter is built. onCreateViewHolder hands the source, listener and parent
 * context to each new holder. bindViewHolder passes the row's pair and the flag to setupViews,
 * which decides whether that row can be tapped.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionDetailsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class ImportedTransactionDetailsAdapter constructor(
    private var detailsList: ArrayList<Pair<String, String>>,
    private var transactionSource: ImportedTransactionSource?,
    private val importedTransactionDetailsActionListener: ImportedTransactionDetailsViewHolder.ImportedTransactionDetailsActionListener,
    private val canLaunchSourceDetails: Boolean
) : SectionedRecyclerViewAdapter.Section() {

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only ImportedTransactionDetailsViewHolder is bound; a holder of any other type is left
        // as it is.
        when (viewHolder) {
            is ImportedTransactionDetailsViewHolder -> detailsList[position].let { viewHolder.setupViews(it, canLaunchSourceDetails) }
        }
    }

    override fun getItemCount(): Int {
        return detailsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val binding = ImportedTransactionDetailsItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The parent's context lets the holder look up the via_source string and find the source
        // row.
        return ImportedTransactionDetailsViewHolder(binding, transactionSource, importedTransactionDetailsActionListener, parent.context)
    }
}
