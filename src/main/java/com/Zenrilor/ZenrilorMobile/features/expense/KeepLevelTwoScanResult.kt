/*
 * Passes the level-two scan result through unchanged, with no side effects, though it is declared
 * suspend.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel

internal suspend fun AddDetailFragment.keepLevelTwoScanResult(
    result: ScanReceiptViewModel.ScanReceiptResult,
): ScanReceiptViewModel.ScanReceiptResult {
    return result
}
