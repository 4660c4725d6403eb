/*
 * Puts the receipt preview holder into its error state with no message; the cast throws if the
 * holder is another type.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.recyclerview.widget.RecyclerView

class ReceiptErrorAction(
    private val viewHolder: RecyclerView.ViewHolder
) {
    suspend fun perform() {
        val holder = viewHolder as PaymentDetailsFragment.ReceiptPreviewViewHolder
        holder.showError(null)
    }
}
