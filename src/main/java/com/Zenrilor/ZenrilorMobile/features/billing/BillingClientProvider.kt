/*
 * Supplies a BillingClient bound to the given listener, which receives purchase updates.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import com.android.billingclient.api.PurchasesUpdatedListener

interface BillingClientProvider {
    fun getBillingClient(listener: PurchasesUpdatedListener): BillingClient
}
