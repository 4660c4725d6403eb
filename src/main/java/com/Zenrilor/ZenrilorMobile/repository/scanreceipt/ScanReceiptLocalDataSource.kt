/*
 * Stores, reads and removes scan results by a string key, and reading can return null.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

interface ScanReceiptLocalDataSource {
    fun getScanReceiptResultData(key: String): ScanResult?
    fun saveScanReceiptResultData(key: String, data: ScanResult)
    fun removeScanReceiptResultData(key: String)
}
