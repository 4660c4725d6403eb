/*
 * Asks scanViewModel to drop the cached scan data kept under the receipt's upload key.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt

internal suspend fun AddDetailFragment.clearReceiptScanData(
    receipt: ScannedReceipt,
) {
    scanViewModel.clearCachedScanData(receipt.uploadKey)
}
