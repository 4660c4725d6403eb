/*
 * Runs receipt scans at level one or level two for an upload key and wraps each outcome in a
 * sealed result: a scanned receipt or an error navigation key. Each create method asks the command
 * to scan at its level. If the command reports no error, it reads the stored scan back through the
 * query. startLevelTwoScan reuses a stored scan when one qualifies and otherwise falls through to
 * createLevelTwoScan. Callers toggle loading state and clear cached scan data themselves.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt

import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ScanReceiptViewModel @AssistedInject constructor(
    private val createScanReceiptCommand: CreateScanReceiptCommand,
    private val getScanReceiptQuery: GetScanReceiptQuery,
    private val removeScanReceiptCacheCommand: RemoveScanReceiptCacheCommand,
): ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(): ScanReceiptViewModel
    }

    /**
     * Only setLoading writes this flow; outside code sees just the read-only view.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    sealed class ScanReceiptResult {
        data class ScanResult(val scannedReceipt: ScannedReceipt): ScanReceiptResult()
        data class Error(val navigationKey: ShowErrorNavigationKey): ScanReceiptResult()
    }

    fun setLoading(loadingStarted: Boolean) {
        // An unchanged value returns early, so a repeated call leaves the flow untouched.
        if (loadingStarted == _isLoading.value) return
        _isLoading.value = loadingStarted
    }

    suspend fun startLevelTwoScan(key: String): ScanReceiptResult {
        val scannedReceipt = getScanReceiptQuery(key)
        // A missing scan or a level-one scan starts a fresh level-two scan; any other stored
        // level, such as level two, is returned without calling the command.
        if (scannedReceipt == null || scannedReceipt.scanLevel == ReceiptScanLevel.SCAN_LEVEL_ONE) {
            return createLevelTwoScan(key)
        }
        return ScanReceiptResult.ScanResult(ScannedReceipt(
            uploadKey = key,
            scanResultData = scannedReceipt
        ))
    }

    suspend fun createLevelOneScan(key: String): ScanReceiptResult {
        val error = createScanReceiptCommand(key, ReceiptScanLevel.SCAN_LEVEL_ONE)
        if (error != null) {
            return ScanReceiptResult.Error(error)
        }
        // The command's error wins. If the command succeeded but the query still finds nothing, a
        // default ShowErrorNavigationKey is returned.
        val scannedReceipt = getScanReceiptQuery(key) ?: return ScanReceiptResult.Error(
            ShowErrorNavigationKey()
        )
        return ScanReceiptResult.ScanResult(
            scannedReceipt = ScannedReceipt(
                uploadKey = key,
                scanResultData = scannedReceipt
            )
        )
    }

    suspend fun createLevelTwoScan(key: String): ScanReceiptResult {
        val error = createScanReceiptCommand(key, ReceiptScanLevel.SCAN_LEVEL_TWO)
        if (error != null) {
            return ScanReceiptResult.Error(error)
        }
        val scannedReceipt = getScanReceiptQuery(key) ?: return ScanReceiptResult.Error(
            ShowErrorNavigationKey()
        )
        return ScanReceiptResult.ScanResult(
            scannedReceipt = ScannedReceipt(
                uploadKey = key,
                scanResultData = scannedReceipt
            )
        )
    }

    suspend fun clearCachedScanData(key: String?) {
        // A null key does nothing and removes no cache.
        key?.let {
            removeScanReceiptCacheCommand(it)
        }
    }
}
