/*
 * Removes the stored scan result for an upload key by delegating to the local data source, with no
 * network call. The create command compares new scans against this store, so clearing it affects
 * whether a later scan is saved.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt

import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Removes the [ScanResult] data from the cache given the [key].
 */
sealed interface RemoveScanReceiptCacheCommand {
    suspend operator fun invoke(key: String)

    @Singleton
    class RemoveScanReceiptCacheCommandImpl @Inject constructor(
        private val scanReceiptLocalDataSource: ScanReceiptLocalDataSource
    ) : RemoveScanReceiptCacheCommand {
        override suspend operator fun invoke(key: String) {
            scanReceiptLocalDataSource.removeScanReceiptResultData(key)
        }
    }
}
