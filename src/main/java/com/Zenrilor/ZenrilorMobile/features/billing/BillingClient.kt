/*
 * Abstracts the Play Billing client behind one interface: starting and ending the connection,
 * querying purchases and products as suspend calls, and launching purchase flows. It keeps two
 * parallel product paths, ProductDetails and the older SkuDetails.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import android.app.Activity

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResult

interface BillingClient {
    val connectionState: Int
    /**
     * Lets callers choose between the ProductDetails methods and the SkuDetails methods.
     */
    val shouldUseNewApis: Boolean
    fun isReady(): Boolean
    fun startConnection(listener: BillingClientStateListener)
    fun endConnection()
    suspend fun queryPurchasesAsync(): List<Purchase>
    suspend fun acknowledgePurchase(purchaseToken: String): BillingResult
    suspend fun queryProductDetails(productIds: List<String>): ProductDetailsResult
    suspend fun querySkuDetails(productIds: List<String>): SkuDetailsResult
    /**
     * offerId is nullable, so a product can be launched without naming an offer.
     */
    fun launchBillingFlowForProduct(
        callingActivity: Activity,
        productDetailForProduct: ProductDetails,
        offerId: String?
    )
    fun launchBillingFlowForSku(callingActivity: Activity, skuDetails: SkuDetails)
}
