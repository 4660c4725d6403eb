/*
 * Runs a level-two scan for the upload key through scanViewModel and returns its result.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel

internal suspend fun AddDetailFragment.runLevelTwoScan(
    uploadKey: String,
): ScanReceiptViewModel.ScanReceiptResult {
    return scanViewModel.createLevelTwoScan(uploadKey)
}
