/*
 * Keeps receipt scan results in memory under string keys for as long as this singleton lives;
 * saving under an existing key replaces the earlier result, and reading a missing or removed key
 * returns null.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScanReceiptLocalDataSourceImpl @Inject constructor() : ScanReceiptLocalDataSource {
    private val receiptScanResultData = HashMap<String, ScanResult>()

    override fun getScanReceiptResultData(key: String): ScanResult? = receiptScanResultData[key]

    override fun removeScanReceiptResultData(key: String) {
        receiptScanResultData.remove(key)
    }

    override fun saveScanReceiptResultData(key: String, data: ScanResult) {
        receiptScanResultData[key] = data
    }
}
