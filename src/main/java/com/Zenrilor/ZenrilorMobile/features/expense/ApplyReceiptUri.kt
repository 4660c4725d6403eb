/*
 * Stores the given receipt Uri, or the current outputFileUri value when null, then marks it for
 * processing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri

internal suspend fun AddDetailFragment.applyReceiptUri(receiptUri: Uri?) {
    if (receiptUri != null) {
        addDetailData.updateReceiptUri(receiptUri)
    } else {
        addDetailData.updateReceiptUri(addDetailData.outputFileUri.value)
    }
    addDetailData.updateShouldProcessReceiptUri(true)
}
