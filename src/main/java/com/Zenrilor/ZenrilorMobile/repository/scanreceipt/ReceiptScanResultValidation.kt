/*
 * Holds a scan's validation outcome and its optional message, and turns that message into a key
 * for showing an error.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.network.ReceiptScanValidationResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptScanResultValidation(
    val result: ReceiptScanValidationResult,
    val messageTitle: String?,
    val messageBody: String?
) : Parcelable {
    /**
     * Null when the body is null or empty, so a title alone never leads to an error screen; the
     * title can still be null inside the key.
     */
    val errorNavigationKey: ShowErrorNavigationKey? get() {
        return if (messageBody.isNullOrEmpty()) {
            null
        } else {
            ShowErrorNavigationKey(
                title = messageTitle,
                message = messageBody
            )
        }
    }
}
