/*
 * Shows a downloaded receipt bitmap in the preview holder. The image view becomes the only visible
 * child, with the long-press share listener and fixed layout params applied. A null bitmap leaves
 * the holder unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

class ReceiptBitmapDisplay(
    private val bitmap: Bitmap?,
    private val holder: PaymentDetailsFragment.ReceiptPreviewViewHolder,
    private val shareListener: View.OnLongClickListener?,
    private val fixedParams: ViewGroup.LayoutParams
) {
    fun perform() {
        if (bitmap != null) {
            holder.showOnly(holder.binding.imageView)
            holder.binding.imageView.setOnLongClickListener(shareListener)
            holder.binding.imageView.setImageBitmap(bitmap)
            holder.binding.imageView.layoutParams = fixedParams
        }
    }
}
