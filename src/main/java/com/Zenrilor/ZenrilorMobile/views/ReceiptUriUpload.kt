/*
 * Uploads a receipt file, then opens the add-expense flow with the upload key attached. PDFs are
 * streamed from the content resolver. Other types are decoded to a bitmap after URI access is
 * persisted. Both kinds go through uploadImageViewModel. On success the scanned receipt data is
 * stored on dashboardActivityViewModel. The add-expense screen is then pushed with the current
 * group or friend, or a group picker is pushed when neither is set. An upload error presents a
 * generic error screen.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.persistUriAccess

import dev.enro.core.present

import java.util.UUID

// Receipt file URI - Upload and navigate to add expense
    internal suspend fun DashboardActivity.uploadReceiptAndNavigate(uri: Uri) {
        val contentResolver = contentResolver
        val mime = uri.getDataMimeType(contentResolver)
        showProgressBar(350L, true)

        // Only an exact "application/pdf" match takes the PDF path; any other MIME type, or a null
        // one, is treated as an image.
        val uploadResult = if (mime == "application/pdf") {
            val inputStream = contentResolver.openInputStream(uri)
            uploadImageViewModel.uploadPdfToUrl(inputStream)
        } else {
            persistUriAccess(uri)
            val receiptBitmap = ImageUtils.decodeReceipt(this, uri, true)

            uploadImageViewModel.uploadImageToUrl(receiptBitmap)
        }
        // The progress bar is hidden before the result is checked, so it closes after both a
        // success and an error.
        hideProgressBar()

        when (uploadResult) {
            is UploadImageViewModel.UploadToUrlResult.Success -> {
                // Store the receipt data before navigation
                dashboardActivityViewModel.scanReceiptData = AddExpenseScannedReceiptData(
                    scannedReceiptId = uploadResult.uploadKey,
                    scannedReceiptUri = uri,
                )

                // Check if we have group or friend context
                val hasContext = currentGroupId() != null ||
                        currentLocalFriendId() != null

                // Context exists when either id is non-null. The push reads the stored
                // scanReceiptData, so that value must be assigned before this point.
                if (hasContext) {
                    // We have context, navigate directly to add expense with scanned receipt
                    addExpenseResult.push(
                        AddExpenseNavigationKey(
                            guid = UUID.randomUUID().toString(),
                            localGroupId = currentGroupId(),
                            localPersonId = currentLocalFriendId(),
                            scannedReceiptData = dashboardActivityViewModel.scanReceiptData,
                        )
                    )
                } else {
                    // No context, show group picker first
                    pickGroupResult.push(AddDetailGroupPickerKey())
                }
            }

            is UploadImageViewModel.UploadToUrlResult.Error -> {
                activityNavigation.present(
                    ShowErrorNavigationKey(message = getString(R.string.general_unknown_error))
                )
            }
        }
    }
