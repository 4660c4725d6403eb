/*
 * Adapts the Google Play Billing library to the app's own BillingClient interface for subscription
 * products. The provider builds a Google client wired to the given purchase listener and wraps it
 * in BillingClientShim, which forwards each operation and turns callback-based calls into suspend
 * functions. The Play library expects startConnection to finish before queries or purchase flows
 * run; isReady and connectionState report that state, and endConnection releases it. Both
 * purchase-flow methods attach the same account identifier, taken from a FeatureAvailability
 * lookup.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import android.app.Activity
import android.content.Context
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient as GoogleBillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject

class PlayStoreBillingClientProvider @Inject constructor(
    private val applicationContext: Context,
    private val featureAvailability: FeatureAvailability
) :
    BillingClientProvider {

    /**
     * Each call creates a separate Google client with pending purchases enabled, and every
     * purchase update from the Play Store goes to the given listener, so calling this twice gives
     * two independent connections.
     */
    override fun getBillingClient(listener: PurchasesUpdatedListener): BillingClient {
        return BillingClientShim(
            GoogleBillingClient.newBuilder(applicationContext)
            .enablePendingPurchases().setListener(listener).build(),
            featureAvailability)
    }

    /**
     * Keeps the Google client private so the rest of the app sees only the BillingClient
     * interface; every member delegates to that one client.
     */
    internal class BillingClientShim(
        private val billingClient: GoogleBillingClient,
        private val featureAvailability: FeatureAvailability
    ) : BillingClient {
        /**
         * Uses the library's suspend extension, so the caller resumes once Play answers; the
         * returned result's responseCode tells whether the acknowledgement succeeded.
         */
        override suspend fun acknowledgePurchase(purchaseToken: String): BillingResult {
            return billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
                    .build()
            )
        }

        override suspend fun queryProductDetails(productIds: List<String>): ProductDetailsResult {
            // Bridges the callback API into a suspend call: every id is requested as a
            // subscription product, and the callback resumes the coroutine with the response code
            // and the details list packed into a ProductDetailsResult.
            return suspendCancellableCoroutine { cont ->
                billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(
                        productIds.map { id ->
                            QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(
                                GoogleBillingClient.ProductType.SUBS
                            ).build()
                        }
                    ).build()) { billingResult, productDetailsList ->
                    cont.resume(
                        ProductDetailsResult(
                            billingResult = billingResult,
                            productDetailsList = productDetailsList
                        )
                    )
                }
            }
        }

        override fun endConnection() =  billingClient.endConnection()

        // True when the device's Play Store supports the product details APIs
        override val shouldUseNewApis: Boolean
            get() =
                billingClient.isFeatureSupported(GoogleBillingClient.FeatureType.PRODUCT_DETAILS).responseCode == GoogleBillingClient.BillingResponseCode.OK

        override fun isReady() = billingClient.isReady

        /**
         * Passes the library's integer connection state constants through unchanged.
         */
        override val connectionState: Int
            get() = billingClient.connectionState

        override fun launchBillingFlowForProduct(
            callingActivity: Activity,
            productDetailForProduct: ProductDetails,
            offerId: String?
        ) {
            // The offer token comes from the subscription offer whose offerId equals the given
            // one, so a null offerId matches an offer without an id; when nothing matches, or the
            // product has no subscription offers, an empty token is passed.
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailForProduct)
                    .setOfferToken(productDetailForProduct.subscriptionOfferDetails?.find { it.offerId == offerId }?.offerToken
                        ?: "")
                    .build()
            )

            // The account id attached to the flow is the gpoeaid field of this lookup, or an empty
            // string when it is null.
            val featureStatus = featureAvailability.getAdFeature("pro_settings")
            // The launch result is discarded; the purchase outcome arrives later through the
            // PurchasesUpdatedListener given to getBillingClient.
            billingClient.launchBillingFlow(
                callingActivity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList((productDetailsParamsList))
                    .setObfuscatedAccountId(featureStatus.gpoeaid ?: "").build()
            )
        }

        /**
         * SkuDetails-based path, attaching the same account id as launchBillingFlowForProduct.
         */
        override fun launchBillingFlowForSku(callingActivity: Activity, skuDetails: SkuDetails) {
            val featureStatus = featureAvailability.getAdFeature("pro_settings")
            billingClient.launchBillingFlow(
                callingActivity,
                BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails).setObfuscatedAccountId(featureStatus.gpoeaid ?: "")
                    .build()
            )
        }

        // Falls back to the older string-typed query when the new APIs aren't supported
        override suspend fun queryPurchasesAsync(): List<Purchase> {
            // shouldUseNewApis asks the Play Store on every read, so each query costs one
            // isFeatureSupported call; both branches return only subscription purchases.
            return if (shouldUseNewApis)
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(
                        GoogleBillingClient.ProductType.SUBS
                    ).build()
                ).purchasesList
            else
                billingClient.queryPurchasesAsync(GoogleBillingClient.ProductType.SUBS).purchasesList
        }

        /**
         * Library suspend extension; all ids are requested as subscription SKUs, and the result
         * carries both the response code and the details list.
         */
        override suspend fun querySkuDetails(productIds: List<String>): SkuDetailsResult {
            return billingClient.querySkuDetails(
                SkuDetailsParams.newBuilder()
                    .setSkusList(productIds).setType(GoogleBillingClient.SkuType.SUBS).build()
            )
        }

        /**
         * Setup is asynchronous: the listener hears when setup finishes or the service
         * disconnects, and isReady stays false until setup succeeds.
         */
        override fun startConnection(listener: BillingClientStateListener) =
            billingClient.startConnection(listener)

    }

}
