/*
 * Passes receipt download results to the preview holder. Each UI update is wrapped in
 * launchWhenResumed, so it waits until the fragment is resumed before touching views.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager

class ReceiptDownloadCallbacks(
    private val section: PaymentDetailsFragment.ReceiptPreviewSection,
    private val fragment: PaymentDetailsFragment,
    private val holder: PaymentDetailsFragment.ReceiptPreviewViewHolder,
    private val viewHolder: RecyclerView.ViewHolder
) : ZenrilorFileManager.DownloadCallbacks {
    override fun onDownloadFailed(errorMessage: String?) {
        // The generic holder is cast inside the coroutine, so a holder of another type throws only
        // when the block runs.
        fragment.lifecycleScope.launchWhenResumed {
            (viewHolder as PaymentDetailsFragment.ReceiptPreviewViewHolder).showError(errorMessage)
        }
    }

    override fun onFileDownloaded(sharebleFile: Uri) {
        // The URI is stored on the section before the deferred update, so it is kept even if the
        // view update waits, and the holder reads it back from there.
        section.localReceiptUri = sharebleFile
        fragment.lifecycleScope.launchWhenResumed {
            holder.updateLocalReceiptUri(
                section.localReceiptUri,
                fragment.fileManager
            )
        }
    }
}
