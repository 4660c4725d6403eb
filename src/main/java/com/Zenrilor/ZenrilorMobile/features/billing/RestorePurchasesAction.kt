/*
 * Restores purchases by getting a connected client, querying its purchases on the IO dispatcher,
 * and passing them to processPurchasesResult. A connection failure returns a BillingError instead.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingClientWrapper.restorePurchasesAction(userInitiated: Boolean): BillingClientWrapper.PurchaseResult {
    if (userInitiated) {
        // A user-initiated restore clears the list of sent purchases before querying.
        purchaseReports.resetSentPurchasesList()
    }

    var purchasesList: List<Purchase>? = null
    var result: BillingClientWrapper.PurchaseResult.BillingError? = null

    withContext(Dispatchers.IO) {
        val response = getConnectedClient()
        when (response) {
            is BillingClientWrapper.ConnectedClientResponse.Success -> {
                purchasesList = with(response.client) {
                    queryPurchasesAsync()
                }
            }
            is BillingClientWrapper.ConnectedClientResponse.Failure -> {
                result = BillingClientWrapper.PurchaseResult.BillingError(response.responseCode)
            }
        }
    }
    // Each branch above sets either result or purchasesList, so the assertion below relies on no
    // error having been recorded.
    result?.let { return it }
    return processPurchasesResult(purchasesList!!, userInitiated)
}
