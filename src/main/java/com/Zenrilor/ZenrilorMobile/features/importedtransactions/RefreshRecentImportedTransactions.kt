/*
 * Suspends while the recent imported transactions provider fetches remote data.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

suspend fun ImportedTransactionsViewAllScreen.refreshRecentImportedTransactions() {
    RecentImportedTransactionsProvider.fetchRemoteData()
}
