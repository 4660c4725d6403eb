/*
 * Reloads activity data only where the shared provider load states show it is missing.
 * Transactions are skipped while their state is Success or Loading. Otherwise the code either
 * polls for a first import or asks the model for a full data refresh. Payment requests are checked
 * separately afterwards and refreshed whenever their state is not Success.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RecentPaymentRequestsProvider

class ActivityViewModelRefresher (private val model: ActivityViewModel) {

    suspend fun refresh() {
        val loadState = RecentImportedTransactionsProvider.loadState.value
        val shouldRefresh = (
            loadState !is RecentImportedTransactionsProvider
                .RecentTransactionsLoadState.Success &&
                loadState !is RecentImportedTransactionsProvider
                    .RecentTransactionsLoadState.Loading
            )
        if (shouldRefresh) {
            // This counts only sources whose discardedAt is null.
            val non_discarded_sources_count = model.dataManager
                .importedTransactionSources.count { it.discardedAt == null }
            // Poll only when exactly one source is not discarded, a third-party source exists, and
            // the one non-discarded source has never imported.
            val shouldPollToLoadInitialTransactions =
                (
                    non_discarded_sources_count == 1 &&
                        model.dataManager.hasNonDiscardedThirdPartyImportedTransactionSources() &&
                        model.dataManager.importedTransactionSources.first { it.discardedAt == null }.lastImportedAt == null
                )
            if (shouldPollToLoadInitialTransactions) {
                RecentImportedTransactionsProvider.pollToLoadInitialTransactions()
            } else {
                // This is used when several, zero, or already-imported sources exist.
                model.refreshData()
            }
        }

        // This check is independent of the transaction branch and runs even when transactions are
        // already loaded or loading.
        if (RecentPaymentRequestsProvider.loadState.value !is RecentPaymentRequestsProvider
            .RecentPaymentRequestsLoadState.Success
        ) {
            model.refreshPaymentRequestsData()
        }
    }
}
