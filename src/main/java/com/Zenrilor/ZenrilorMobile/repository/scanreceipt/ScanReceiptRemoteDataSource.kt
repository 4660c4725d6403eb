/*
 * Declares a suspending remote scan of the receipt named by a key at a chosen level, wrapped in a
 * RemoteResponse.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse

interface ScanReceiptRemoteDataSource {
    suspend fun scanReceipt(
        key: String,
        level: ReceiptScanLevel
    ): RemoteResponse<ReceiptScanResultData>
}
