/*
 * Uploads a receipt document from a Uri and starts a server scan when the upload succeeds. The
 * MIME type read through the content resolver picks the upload path, and the loading view stays up
 * while the upload runs. A success stores the upload key together with the Uri on the view model
 * before the scan starts, while an error shows a generic error alert.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.content.ContentResolver
import android.net.Uri

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.persistUriAccess

internal class ReceiptUriHandler(
    private val uri: Uri,
    private val activity: LiveSplitsHandlingActivity,
) {
    suspend fun run() {
        val contentResolver: ContentResolver = activity.contentResolver
        val mimeType = uri.getDataMimeType(contentResolver)
        activity.showLoadingView()
        // PDFs are uploaded as-is, anything else is decoded as an image first
        val result: UploadImageViewModel.UploadToUrlResult
        if (mimeType == "application/pdf") {
            val inputStream = activity.contentResolver.openInputStream(uri)
            result = activity.uploadImageViewModel.uploadPdfToUrl(inputStream)
        } else {
            // Only the image path persists access to the Uri before decoding it, while the PDF
            // path reads its input stream directly.
            activity.persistUriAccess(uri)
            val compressedBitmap = ImageUtils.decodeReceipt(activity, uri, true)
            result = activity.uploadImageViewModel.uploadImageToUrl(compressedBitmap)
        }
        // The loading view is hidden before the result branches, so the error alert or the scan
        // starts with it already gone.
        activity.hideLoadingView()
        when (result) {
            is UploadImageViewModel.UploadToUrlResult.Success -> {
                activity.viewModel.scanReceiptData =
                    AddExpenseScannedReceiptData(result.uploadKey, uri)
                activity.runServerScanForReceipt()
            }
            is UploadImageViewModel.UploadToUrlResult.Error -> {
                activity.viewModel.showAlert(
                    AlertTitle.Resource(R.string.error),
                    TextModel.LocalResource(R.string.general_unknown_error)
                )
            }
        }
    }
}
