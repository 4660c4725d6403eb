/*
 * Binds a local receipt Uri into the preview view holder. PDFs are shown in a pager with a PDF
 * page adapter. Anything else is decoded to a bitmap on the IO dispatcher, and that bitmap goes to
 * ReceiptBitmapDisplay on the main dispatcher. A long click on either view opens the file
 * manager's chooser for content Uris. The pager adapter is replaced only when its Uri differs, so
 * binding the same receipt again does not rebuild it.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment.ReceiptPreviewViewHolder
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFPageAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

fun ReceiptPreviewViewHolder.bindLocalReceipt(scope: CoroutineScope, receiptUri: Uri?, fileManager: ZenrilorFileManager) {
    val onShare = View.OnLongClickListener {
        // Only content-scheme Uris are shared, but the long click is consumed in every case by
        // returning true.
        if (receiptUri?.scheme == ContentResolver.SCHEME_CONTENT) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(receiptUri.toString())!!
            fileManager.showChooserForLocalReceipt(receiptUri, extension)
        }
        true
    }

    // A null Uri gives a null MIME type, so it takes the image branch and ends with no bitmap.
    val mimeType = receiptUri?.let {
        it.getDataMimeType(binding.root.context.contentResolver)
    }

    if (mimeType == "application/pdf") {
        showOnly(binding.pdfPager)
        binding.pdfPager.setOnLongClickListener(onShare)
        if ((binding.pdfPager.adapter as? PDFPageAdapter)?.uri != receiptUri) {
            val adapter = PDFPageAdapter(receiptUri, binding.root.context)
            adapter.setParentView(binding.pdfPager)
            binding.pdfPager.adapter = adapter
        }
    } else {
        scope.launch(Dispatchers.IO) {
            showImagePreview(receiptUri, onShare)
        }
    }
}

private suspend fun ReceiptPreviewViewHolder.showImagePreview(receiptUri: Uri?, onShare: View.OnLongClickListener) {
    var receiptBitmap: Bitmap? = null
    if (receiptUri != null) {
        receiptBitmap = try {
            itemView.context.contentResolver.openInputStream(receiptUri).use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: FileNotFoundException) {
            // When the file is missing, the exception is reported and the bitmap stays null, so
            // the coroutine does not fail.
            crashReporter.recordException(e)
            null
        }
    }
    val layout = binding.imageView.layoutParams
    if (layout != null && receiptBitmap != null) {
        // Scale the preview to the parent's width, keeping the bitmap's aspect ratio
        layout.width = parent.width
        // For example, a parent width of 1080 and a 2000x3000 bitmap give a height of 1080 / 2000
        // * 3000 = 1620.
        layout.height = (layout.width.toFloat() / receiptBitmap.width * receiptBitmap.height).toInt()
    }
    withContext(Dispatchers.Main) {
        ReceiptBitmapDisplay(receiptBitmap, this@showImagePreview, onShare, layout).perform()
    }
}
