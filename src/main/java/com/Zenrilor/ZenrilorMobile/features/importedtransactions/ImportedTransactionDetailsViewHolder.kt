/*
 * Fills one label and value row and decides whether it opens the transaction source. A row counts
 * as the source row only when its label matches the localized via_source string. The caret is
 * shown for that row unless the source is discarded or the caller turned the action off. The click
 * listener follows the caret: it is set when the caret is visible and cleared otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionDetailsItemLayoutBinding

class ImportedTransactionDetailsViewHolder constructor(private val binding: ImportedTransactionDetailsItemLayoutBinding,
                                                             private var transactionSource: ImportedTransactionSource? = null,
                                                             private val importedTransactionDetailsActionListener: ImportedTransactionDetailsActionListener? = null,
                                                             private val context: Context? = null
) : RecyclerView.ViewHolder(binding.root) {

    interface ImportedTransactionDetailsActionListener {
        fun onImportedTransactionDetailTapped(titleDetails: Pair<String, String>, importedTransactionSource: ImportedTransactionSource?)
    }

    /**
     * allowITSAction set to false hides the caret even on a live source row. Each adapter passes
     * its own canLaunchSourceDetails here.
     */
    fun setupViews(titleDetails: Pair<String, String>, allowITSAction: Boolean = true) {
        binding.titleLabel.text = titleDetails.first
        binding.details.text = titleDetails.second

        // With a null context the right side is null, so no row counts as the source row and the
        // caret stays hidden.
        val isTransactionSourceSection = titleDetails.first == context?.getString(R.string.via_source)
        // For example, a source with discardedAt set, or allowITSAction false, hides the caret
        // even when the label is via_source.
        val isTransactionSourceRemoved = transactionSource?.discardedAt != null || !allowITSAction

        binding.caret.visibility = if (isTransactionSourceSection && !isTransactionSourceRemoved) View.VISIBLE else View.GONE

        // With no listener, the click handler is never touched, so no row is tappable.
        importedTransactionDetailsActionListener?.let {
            if (binding.caret.visibility == View.VISIBLE) {
                itemView.setOnClickListener { importedTransactionDetailsActionListener.onImportedTransactionDetailTapped(titleDetails, transactionSource) }
            } else {
                // Holders are recycled, so a holder once bound to the source row would keep its
                // old click handler unless it is cleared here.
                itemView.setOnClickListener(null)
            }
        }
    }
}
