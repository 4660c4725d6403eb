/*
 * Runs a receipt scan on the remote API for an upload key and scan level, stores the scanned data
 * in the local data source, and turns the outcome into an error navigation key or null. All of
 * this runs inside a job cache entry chosen by the key and level together.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.ResumableJobCache
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scan the receipt with [key]
 */
sealed interface CreateScanReceiptCommand {
    suspend operator fun invoke(key: String, level: ReceiptScanLevel): ShowErrorNavigationKey?

    @Singleton
    class CreateScanReceiptCommandImpl @Inject constructor(
        private val scanReceiptApi: ScanReceiptApi,
        private val scanReceiptLocalDataSource: ScanReceiptLocalDataSource,
    ) : CreateScanReceiptCommand {
        // There is one cache per singleton instance. The same key at a different level builds an
        // unequal identifier, so it gets its own entry.
        private val jobCacheValue =
            ResumableJobCache<ScanCommandIdentifier, ShowErrorNavigationKey?>()

        override suspend operator fun invoke(
            key: String,
            level: ReceiptScanLevel
        ): ShowErrorNavigationKey? {
            val identifier = ScanCommandIdentifier(key, level)

            return jobCacheValue.startOrResumeJob(identifier) {
                scanReceiptApi.scanReceipt(key, level)
                    .mapSuccess { scanResultData ->
                        val result =
                            scanReceiptLocalDataSource.getScanReceiptResultData(key)
                        // Use cached data for subsequent scans if the data is the same as the previous scan for initial pass
                        result
                            ?.let { cachedResult ->
                                if (level != ReceiptScanLevel.SCAN_LEVEL_TWO && cachedResult.data == scanResultData)
                                    // The write is skipped only when the stored data equals the
                                    // new data and this is not a level-two scan. For example, a
                                    // stored level-one result D rescanned at level one with D
                                    // saves nothing, but a level-two scan returning D overwrites
                                    // it with level two. The null from the else branch is
                                    // discarded.
                                    return@mapSuccess scanResultData
                                else null
                            }

                        // The saved result is tagged with the level of this call, replacing
                        // whatever level was stored before.
                        val scanResultToSave = ScanResult(scanLevel = level, data = scanResultData)
                        scanReceiptLocalDataSource.saveScanReceiptResultData(
                            key,
                            scanResultToSave
                        )
                        return@mapSuccess scanResultData
                    }.let { response ->
                        if (response is RemoteResponse.Failure) {
                            // Only a Failure produces an error key, built from its title and
                            // message. Any other response reaches the null below, which means
                            // there is no error to show.
                            return@startOrResumeJob ShowErrorNavigationKey(
                                title = response.title,
                                message = response.message
                            )
                        }
                        return@startOrResumeJob null
                    }
            }
        }
    }

    /**
     * A data class, so cache lookups compare the key and level by value.
     */
    private data class ScanCommandIdentifier(
        val uploadKey: String,
        val scanLevel: ReceiptScanLevel
    )
}
