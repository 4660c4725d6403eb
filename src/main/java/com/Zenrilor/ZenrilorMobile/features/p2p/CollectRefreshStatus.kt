/*
 * Watches the background job manager's refresh status and, only for user-initiated refreshes,
 * fetches recent imported transactions.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import kotlinx.coroutines.launch

private suspend fun ZenrilorWalletScreen.collectRefreshStatus() {
    backgroundJobManager.refreshStatus.collect { refreshStatus ->
        if (refreshStatus.isUserInitiated) {
            // The fetch runs in its own coroutine, so the collect loop is not held up.
            lifecycleScope.launch {
                RecentImportedTransactionsProvider.fetchRemoteData()
            }
        }
    }
}
