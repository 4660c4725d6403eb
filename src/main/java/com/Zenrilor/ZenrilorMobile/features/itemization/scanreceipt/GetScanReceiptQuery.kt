/*
 * Reads the scan result stored locally for an upload key and returns it as is, or null when none
 * is stored. It makes no network call and writes nothing; the create command reads this same store
 * before deciding to save.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt

import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Gets the cached scan result from a [key] scan.
 */
sealed interface GetScanReceiptQuery {
    suspend operator fun invoke(key: String): ScanResult?
    @Singleton
    class GetScanReceiptQueryImpl @Inject constructor(
        private val scanReceiptLocalDataSource: ScanReceiptLocalDataSource
    ) : GetScanReceiptQuery {
        override suspend operator fun invoke(key: String): ScanResult? {
            return scanReceiptLocalDataSource.getScanReceiptResultData(key)
        }
    }
}
