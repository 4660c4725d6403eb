/*
 * Switches the receipt preview holder to its loading state; the cast throws if the holder is
 * another type.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.recyclerview.widget.RecyclerView

class ReceiptLoadingAction(
    private val viewHolder: RecyclerView.ViewHolder
) {
    suspend fun perform() {
        val holder = viewHolder as PaymentDetailsFragment.ReceiptPreviewViewHolder
        holder.showLoading()
    }
}
