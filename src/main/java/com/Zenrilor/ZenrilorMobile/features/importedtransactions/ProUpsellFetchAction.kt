package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import kotlinx.coroutines.CoroutineScope

/**
 * Nothing more than a fetchRemoteData call
 **/
internal class ProUpsellFetchAction {
    /**
     * Runs the provider's remote fetch in the caller's coroutine; scope is not passed on.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        RecentImportedTransactionsProvider.fetchRemoteData()
    }


}
