/*
 * Queries SKU details and maps the outcome to a BillingResponse. An OK code gives Success with the
 * details list, and any other code gives Failure with the code and debug message.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.SkuDetails

internal suspend fun BillingClient.skuDetailsAction(
    productIds: List<String>
): BillingClientWrapper.BillingResponse<List<SkuDetails>> {
    val skuResult = querySkuDetails(productIds)
    return if (skuResult.billingResult.responseCode == BillingResponseCode.OK) {
        // The cast assumes the list is present whenever the code is OK.
        BillingClientWrapper.BillingResponse.Success(skuResult.skuDetailsList as List<SkuDetails>)
    } else {
        BillingClientWrapper.BillingResponse.Failure(
            skuResult.billingResult.responseCode,
            skuResult.billingResult.debugMessage
        )
    }
}
