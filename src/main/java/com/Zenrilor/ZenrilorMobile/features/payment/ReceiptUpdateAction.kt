/*
 * Refreshes the receipt preview holder from the section's stored local URI using the fragment's
 * file manager; perform is suspend, so callers need a coroutine.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

class ReceiptUpdateAction(
    private val holder: PaymentDetailsFragment.ReceiptPreviewViewHolder,
    private val section: PaymentDetailsFragment.ReceiptPreviewSection,
    private val fragment: PaymentDetailsFragment
) {
    suspend fun perform() {
        holder.updateLocalReceiptUri(
            section.localReceiptUri,
            fragment.fileManager
        )
    }
}
