package com.Zenrilor.ZenrilorMobile.features.billing

import com.android.billingclient.api.Purchase

/**
 * Delegates to validateReceipt with its flag set to true and returns that result unchanged.
 */
suspend fun BillingClientWrapper.purchaseResultAction(purchase: Purchase): BillingClientWrapper.PurchaseResult =
    validateReceipt(purchase, true)
