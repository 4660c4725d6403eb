/*
 * Runs a level-one scan for the upload key through scanViewModel and returns its result.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel

internal suspend fun AddDetailFragment.runLevelOneScan(
    uploadKey: String,
): ScanReceiptViewModel.ScanReceiptResult {
    return scanViewModel.createLevelOneScan(uploadKey)
}
