/*
 * Wraps the Play Billing client for one lifecycle owner: it connects on demand, loads subscription
 * plans, launches purchase flows, and validates and acknowledges purchases through coreApi. Every
 * billing call first goes through getConnectedClient. That method lines up connection attempts
 * behind pendingConnection and reuses billingClient while it stays connected. Each operation then
 * takes the product-details path or the legacy SKU path, as the client's shouldUseNewApis decides,
 * and caches the fetched details in productDetails or skuDetails for the later purchase step.
 * Purchase updates arrive in onPurchasesUpdated, which validates each one, retries transient
 * billing errors and reports results to the weakly held PurchaseCallback.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Implements PurchasesUpdatedListener itself and passes itself to billingClientProvider, so
 * purchase results for the client it creates come back to onPurchasesUpdated.
 */
class BillingClientWrapper
    @AssistedInject
    constructor(
        @Assisted internal val lifecycleOwner: LifecycleOwner,
        internal val purchaseReports: PurchaseReports,
        private val dataManager: DataManager,
        private val coreApi: CoreApi,
        private val crashReporter: CrashReporter,
        private val applicationContext: Context,
        private val featureAvailability: FeatureAvailability,
        // used to create the BillingClient
        private val billingClientProvider: BillingClientProvider,
    ) : PurchasesUpdatedListener {
        companion object {
            internal const val EXTRA_PRODUCT_ID = "productId"
            internal const val EXTRA_OFFER_ID = "offerId"
            internal const val ACTION_SUBSCRIBE = "billingFragmentActionSubscribe"
            internal const val ACTION_RESTORE = "billingFragmentActionRestore"
        }

        // The lifecycleOwner is supplied per call to create, and every other constructor
        // dependency comes from injection; connection jobs and callbacks run in that owner's
        // lifecycleScope.
        @AssistedFactory
        interface Factory {
            fun create(lifecycleOwner: LifecycleOwner): BillingClientWrapper
        }

        // Null until the first connection and again after endConnection; getConnectedClient
        // replaces it when it is null or CLOSED.
        internal var billingClient: BillingClient? = null
        // The connection job currently in flight, if any; later callers of getConnectedClient join
        // it before checking the client.
        private var pendingConnection: Job? = null
        // Returned by getConnectedClient whenever the client is not ready afterwards, so a caller
        // can get this initial DEVELOPER_ERROR value if no connection attempt has recorded a
        // failure yet.
        private var lastFailure: ConnectedClientResponse.Failure =
            ConnectedClientResponse.Failure(
                BillingResponseCode.DEVELOPER_ERROR,
                "Last billing connection failure is still the initial value",
            )

        // Cache from the last successful legacy query; initiateProductPurchaseLegacy looks up SKUs
        // here before querying again.
        private var skuDetails: List<SkuDetails> = listOf()
        // Cache from the last successful product-details query; initiateProductPurchase looks up
        // products here before querying again.
        private var productDetails: List<ProductDetails> = listOf()
        // Held weakly, so this wrapper does not keep the callback alive; once it is collected,
        // get() returns null and purchase results are dropped without notice.
        private var purchaseCallback: WeakReference<PurchaseCallback?> = WeakReference(null)

        // Outcome of a purchase or restore. Only BillingError can be retried, and only for the
        // codes shouldAttemptRetryForResponseCode accepts; Failure carries a message meant for
        // display.
        sealed class PurchaseResult {
            data object Completed : PurchaseResult()

            class BillingError(
                val responseCode: Int,
            ) : PurchaseResult()

            class Failure(
                val errorMessage: String,
            ) : PurchaseResult()
        }

        // onPurchaseUpdateStarted fires once before work begins. onPurchaseUpdated then fires once
        // per validated purchase, or once for a restore.
        interface PurchaseCallback {
            fun onPurchaseUpdateStarted()

            fun onPurchaseUpdated(purchaseResult: PurchaseResult)
        }

        // Result of a details query: either the list (empty when the library returned null) or the
        // billing response code with its debug message.
        internal sealed class BillingResponse<T> {
            class Success<T>(
                val result: T,
            ) : BillingResponse<T>()

            class Failure<T>(
                val responseCode: Int,
                val debugMessage: String,
            ) : BillingResponse<T>()
        }

        // Either a client that the caller can use for billing calls, or the response code and
        // debug message of the failed connection.
        internal sealed class ConnectedClientResponse {
            class Success(
                val client: BillingClient,
            ) : ConnectedClientResponse()

            class Failure(
                val responseCode: Int,
                val debugMessage: String,
            ) : ConnectedClientResponse()
        }

        // Returns true only when Play services report SUCCESS. Every other result shows a dialog
        // or a notification and returns false, so the caller stops before touching billing.
        private fun ensureGooglePlayAvailable(activity: Activity): Boolean {
            // checks that Google Play services are usable, otherwise shows a resolution dialog
            // or, if the user can't resolve the error, a notification
            val availabilityResponse = GoogleApiAvailability.getInstance()
            val availabilityResult =
                availabilityResponse.isGooglePlayServicesAvailable(
                    activity,
                    GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE,
                )
            if (availabilityResult != ConnectionResult.SUCCESS) {
                if (availabilityResponse.isUserResolvableError(availabilityResult)) {
                    // Request code 0 is passed for the dialog; nothing in this class reads the
                    // dialog's result.
                    availabilityResponse.showErrorDialogFragment(activity, availabilityResult, 0)
                } else {
                    availabilityResponse.showErrorNotification(activity, availabilityResult)
                }
                return false
            }
            return true
        }

        // Finds or creates a connected client. It joins any job in flight, returns the current
        // client if it is CONNECTED, and otherwise starts a new connection job. After that job
        // finishes it checks isReady rather than the job's result, and returns lastFailure if the
        // client is still not ready.
        internal suspend fun getConnectedClient(): ConnectedClientResponse {
            // waits for any ongoing service connection attempts to finish
            pendingConnection?.join()
            // if there's an existing connection, return it
            billingClient?.let {
                if (it.connectionState == ConnectionState.CONNECTED) {
                    return ConnectedClientResponse.Success(it)
                }
            }

            // The job runs in the lifecycle scope on the IO dispatcher, so it is cancelled with
            // the lifecycle owner, and it is stored in pendingConnection so concurrent callers
            // wait on it.
            val connectionJob =
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // Reuses a client that is DISCONNECTED or still connecting, and builds a new
                    // one only when none exists or the old one was closed.
                    if (billingClient == null || billingClient?.connectionState == ConnectionState.CLOSED) {
                        billingClient = billingClientProvider.getBillingClient(this@BillingClientWrapper)
                    }
                    // The coroutine suspends until the listener calls resume, so the job ends only
                    // when setup finishes or the reconnect limit is reached.
                    val response =
                        suspendCancellableCoroutine<ConnectedClientResponse> {
                            // The counter starts at 2 and each disconnect below 5 adds one and
                            // reconnects: three disconnects lead to three reconnects after the
                            // first startConnection, and the fourth disconnect resumes with
                            // SERVICE_DISCONNECTED.
                            var attempt = 2
                            fun connectionResponseListener() =
                                object : BillingClientStateListener {
                                    override fun onBillingServiceDisconnected() {
                                        if (attempt >= 5) {
                                            it.resume(
                                                ConnectedClientResponse.Failure(
                                                    BillingResponseCode.SERVICE_DISCONNECTED,
                                                    "Billing library failed to connect after $attempt attempts",
                                                ),
                                            )
                                            return
                                        }
                                        attempt++
                                        billingClient?.startConnection(this)
                                    }

                                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                                        // Any non-OK setup code, such as BILLING_UNAVAILABLE, ends
                                        // the attempt at once without retrying.
                                        if (billingResult.responseCode == BillingResponseCode.OK) {
                                            it.resume(ConnectedClientResponse.Success(billingClient!!))
                                        } else {
                                            it.resume(
                                                ConnectedClientResponse.Failure(
                                                    billingResult.responseCode,
                                                    billingResult.debugMessage,
                                                ),
                                            )
                                        }
                                    }
                                }
                            billingClient?.startConnection(connectionResponseListener())
                        }
                    // Only failures are stored, so lastFailure keeps the most recent failed
                    // attempt even after later successes.
                    if (response is ConnectedClientResponse.Failure) {
                        lastFailure = response
                    }
                }
            pendingConnection = connectionJob
            connectionJob.join()
            // if we can't make a connection, report what the failure was
            if (!billingClient!!.isReady()) {
                val billingDebugMessage = "Billing debug message: ${lastFailure.debugMessage}"
                // try to give a useful error code instead of the javadoc on BillingResponseCode
                val errorMessage =
                    "Google Play Store Billing Service encountered fatal error ${getResponseCodeName(lastFailure.responseCode)}"
                FirebaseCrashlytics.getInstance().log(billingDebugMessage)
                FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
                return lastFailure
            }
            return ConnectedClientResponse.Success(billingClient!!)
        }

        // Queries details for all ids in one call and logs the response code and debug message to
        // Crashlytics, whatever the outcome.
        private suspend fun getProductDetails(
            productIds: List<String>,
            client: BillingClient,
        ): BillingResponse<List<ProductDetails>> {
            val (billingResult, productDetailsList) = client.queryProductDetails(productIds)
            FirebaseCrashlytics.getInstance()
                .log("Query product details async completed with code ${billingResult.responseCode}")
            FirebaseCrashlytics.getInstance()
                .log("Query product details async debug message: ${billingResult.debugMessage}")
            val result =
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // A null list with OK is treated as success with no products, so callers see
                    // an empty list and not a failure.
                    BillingResponse.Success(productDetailsList ?: listOf())
                } else {
                    BillingResponse.Failure(
                        billingResult.responseCode,
                        billingResult.debugMessage,
                    )
                }
            return result
        }

        // Returns plans for the given ids. An empty id list or a failed connection both give an
        // empty list, so callers cannot tell "no products" from "no connection".
        suspend fun loadProducts(productIds: List<String>): List<ProductPlan> {
            if (productIds.isEmpty()) {
                return listOf()
            }
            val client =
                when (val response = getConnectedClient()) {
                    is ConnectedClientResponse.Success -> response
                    is ConnectedClientResponse.Failure -> return listOf()
                }

            // The client decides which query API is used; both branches also refresh the matching
            // details cache.
            return if (client.client.shouldUseNewApis) {
                getProductPlans(productIds, client.client)
            } else {
                getProductPlansLegacy(productIds, client.client)
            }
        }

        // Turns a billing response code into a readable name for log messages; codes not listed,
        // such as OK, come out as "ERROR CODE 0".
        fun getResponseCodeName(responseCode: Int): String =
            when (responseCode) {
                BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
                else -> "ERROR CODE $responseCode"
            }

        // Closing and clearing the client means the next getConnectedClient builds a fresh one
        // through billingClientProvider.
        fun endConnection() {
            billingClient?.endConnection()
            billingClient = null
        }

        // Starts a connection without waiting for it; the result is discarded, but a failure is
        // still logged and kept in lastFailure for later callers.
        fun startConnection() {
            lifecycleOwner.lifecycleScope.launch {
                getConnectedClient()
            }
        }

        // Builds one ProductPlan per product that has subscriptionOfferDetails; products without
        // offers, such as one-time products, are left out.
        private suspend fun getProductPlans(
            productIds: List<String>,
            client: BillingClient,
        ): List<ProductPlan> {
            val response = getProductDetails(productIds, client)
            val plans = mutableListOf<ProductPlan>()
            if (response is BillingResponse.Success) {
                // The cache is replaced only on success, so a failed query keeps the previously
                // cached details.
                productDetails = response.result
                for (product in productDetails) {
                    product.subscriptionOfferDetails?.let { offers ->
                        var currencyCode = "USD"
                        val planOffers =
                            ArrayList(
                                offers.map { offer ->
                                    val pricingPhases =
                                        ArrayList(
                                            offer.pricingPhases.pricingPhaseList
                                                .map { phase ->
                                                    currencyCode = phase.priceCurrencyCode
                                                    ProductPlan.PricingPhase(
                                                        phase.formattedPrice,
                                                        phase.billingPeriod, // this is in IS0-8601 format, (i.e. P1M for 1 month)
                                                        phase.billingCycleCount,
                                                        phase.priceAmountMicros,
                                                        paymentModeFromRecurrenceMode(phase.recurrenceMode),
                                                    )
                                                },
                                        )

                                    ProductPlan.Offer(offer.offerId, offer.offerToken, pricingPhases)
                                },
                            )
                        // The returned plans follow the order of productDetails, which is the
                        // order in which the library returned them.
                        plans += ProductPlan(product.productId, currencyCode, planOffers)
                    }
                }
            }
            return plans
        }

        // Builds plans from the legacy SKU query: one base offer per SKU, plus an introductory
        // offer when the SKU has an introductory price.
        private suspend fun getProductPlansLegacy(
            productIds: List<String>,
            client: BillingClient,
        ): List<ProductPlan> {
            val response = getSkuDetails(productIds, client)
            val plans =
                if (response is BillingResponse.Success) {
                    // As in the newer path, the cache is replaced only when the query succeeds.
                    skuDetails = response.result
                    skuDetails.map {
                        val offers =
                            arrayListOf(
                                ProductPlan.Offer(
                                    null,
                                    "skuOfferToken",
                                    arrayListOf(
                                        ProductPlan.PricingPhase(
                                            it.price,
                                            it.subscriptionPeriod,
                                            0,
                                            it.priceAmountMicros,
                                            ProductPlan.PaymentMode.PayAsYouGo,
                                        ),
                                    ),
                                ),
                            )
                        // A SKU with an introductory price of, say, 990000 micros gets a second
                        // offer; with 0 it has only the base offer.
                        if (it.introductoryPriceAmountMicros > 0L) {
                            offers.add(
                                ProductPlan.Offer(
                                    "skuIntroductoryOffer",
                                    "skuIntroductoryToken",
                                    arrayListOf(
                                        ProductPlan.PricingPhase(
                                            it.introductoryPrice,
                                            it.introductoryPricePeriod, // TODO: map to iso-8601?
                                            it.introductoryPriceCycles,
                                            it.introductoryPriceAmountMicros,
                                            ProductPlan.PaymentMode.PayAsYouGo,
                                        ),
                                    ),
                                ),
                            )
                        }
                        ProductPlan(
                            it.sku,
                            it.priceCurrencyCode,
                            offers,
                        )
                    }
                } else {
                    listOf()
                }
            return plans
        }

        // FINITE_RECURRING and INFINITE_RECURRING both map to PayAsYouGo, NON_RECURRING maps to
        // PayUpFront, and any other value maps to Unknown.
        private fun paymentModeFromRecurrenceMode(mode: Int) =
            when (mode) {
                ProductDetails.RecurrenceMode.FINITE_RECURRING -> ProductPlan.PaymentMode.PayAsYouGo
                ProductDetails.RecurrenceMode.INFINITE_RECURRING -> ProductPlan.PaymentMode.PayAsYouGo
                ProductDetails.RecurrenceMode.NON_RECURRING -> ProductPlan.PaymentMode.PayUpFront
                else -> ProductPlan.PaymentMode.Unknown
            }

        // fetches SkuDetails for the legacy billing API on the IO dispatcher
        private suspend fun getSkuDetails(
            productIds: List<String>,
            client: BillingClient,
        ): BillingResponse<List<SkuDetails>> =
            withContext(Dispatchers.IO) {
                // Unlike getProductDetails, this logs nothing to Crashlytics; a null list with OK
                // again becomes an empty success.
                val (billingResult, skuDetailsList) = client.querySkuDetails(productIds)
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    BillingResponse.Success(skuDetailsList ?: listOf())
                } else {
                    BillingResponse.Failure(
                        billingResult.responseCode,
                        billingResult.debugMessage,
                    )
                }
            }

        // Uses the cached product when present. Otherwise it queries that single id and launches
        // the flow with the first result, or shows an error dialog for the failed response code.
        private suspend fun initiateProductPurchase(
            productId: String,
            offerId: String?,
            client: BillingClient,
            callingActivity: Activity,
        ) {
            // The let block ends with return, so the elvis branch runs only when no cached product
            // matches productId.
            productDetails.firstOrNull { it.productId == productId }?.let {
                client.launchBillingFlowForProduct(
                    callingActivity,
                    it,
                    offerId,
                )
                return
            } ?: let {
                // A successful query is not stored in productDetails, so the next purchase of the
                // same product queries it again unless loadProducts has refreshed the cache.
                when (val response = getProductDetails(listOf(productId), client)) {
                    is BillingResponse.Success -> {
                        client.launchBillingFlowForProduct(
                            callingActivity,
                            response.result.first(),
                            offerId,
                        )
                    }
                    is BillingResponse.Failure -> {
                        showErrorForResponseCode(response.responseCode, callingActivity)
                    }
                }
            }
        }

        // Legacy counterpart of initiateProductPurchase: it looks up skuDetails first and queries
        // the single SKU only if no cached entry matches.
        private suspend fun initiateProductPurchaseLegacy(
            productId: String,
            client: BillingClient,
            callingActivity: Activity,
        ) {
            skuDetails.firstOrNull { it.sku == productId }?.let {
                client.launchBillingFlowForSku(
                    callingActivity,
                    it,
                )
                // if we have skuDetails, use them to initiate the purchase
                return
            } ?: let {
                // otherwise, fetch them first
                when (val response = getSkuDetails(listOf(productId), client)) {
                    is BillingResponse.Success -> {
                        // and initiate purchase with the sku we want to purchase
                        client.launchBillingFlowForSku(
                            callingActivity,
                            response.result.first(),
                        )
                    }
                    is BillingResponse.Failure -> {
                        // A failed query shows the error to the user and does not retry.
                        showErrorForResponseCode(response.responseCode, callingActivity)
                    }
                }
            }
        }

        // Runs when the billing library reports the result of a purchase flow. Errors are only
        // logged, and successful or already-owned results go on to validation or restore on the
        // main dispatcher.
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
        ) {
            when (billingResult.responseCode) {
                // These codes are logged to Crashlytics and the callback is not told;
                // NETWORK_ERROR and USER_CANCELED are not in this list and reach the empty branch.
                BillingResponseCode.SERVICE_TIMEOUT,
                BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingResponseCode.SERVICE_DISCONNECTED,
                BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingResponseCode.BILLING_UNAVAILABLE,
                BillingResponseCode.ITEM_UNAVAILABLE,
                BillingResponseCode.DEVELOPER_ERROR,
                BillingResponseCode.ERROR,
                BillingResponseCode.ITEM_NOT_OWNED,
                -> {
                    val billingDebugMessage = "Billing debug message: ${billingResult.debugMessage}"
                    // try to give a useful error code instead of the javadoc on BillingResponseCode
                    val errorMessage =
                        "Google Play Store Billing Service encountered fatal error ${getResponseCodeName(
                            billingResult.responseCode,
                        )}"
                    FirebaseCrashlytics.getInstance().log(billingDebugMessage)
                    FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
                }
                BillingResponseCode.OK -> {
                    // An OK result with a null or empty purchase list does nothing, and
                    // onPurchaseUpdateStarted is not sent either.
                    if (!purchases.isNullOrEmpty()) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            purchaseCallback.get()?.onPurchaseUpdateStarted()
                            for (purchase in purchases) {
                                // Each purchase is validated in turn with retries. This path does
                                // not check purchaseReports, so a purchase already sent is
                                // validated and sent again.
                                val result = retryUIAction { validateReceipt(purchase, true) }
                                purchaseCallback.get()?.onPurchaseUpdated(result)
                            }
                        }
                    }
                }

                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // the item is already owned, so restore the existing purchases instead
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        purchaseCallback.get()?.onPurchaseUpdateStarted()
                        // Restores through restorePurchases, which brings its own retry loop and
                        // skips purchases already reported to the server.
                        val result = restorePurchases(true)
                        purchaseCallback.get()?.onPurchaseUpdated(result)
                    }
                }
                // other codes (including user cancelled) are ignored
                else -> { }
            }
        }

        // Validates every purchase not yet sent and combines the results into one: once any
        // purchase returns Completed the result stays Completed, and until then the latest result
        // replaces the previous one.
        internal suspend fun processPurchasesResult(
            purchasesList: List<Purchase>,
            userInitiated: Boolean,
        ): PurchaseResult {
            /*
             * If at least one purchase completes, the restoration is considered successful.
             */
            var bestPurchaseResult: PurchaseResult =
                PurchaseResult.Failure(
                    applicationContext.getString(R.string.billing_no_purchases_restored),
                )
            purchasesList.forEach { purchase ->
                // skip purchases that have already been reported to the server
                if (purchaseReports.hasPurchaseBeenSent(purchase)) {
                    return@forEach
                }
                val result = validateReceipt(purchase, userInitiated)
                if (bestPurchaseResult !is PurchaseResult.Completed) {
                    bestPurchaseResult = result
                }
            }
            return bestPurchaseResult
        }

        // Entry point for buying a product: it checks Play services on the main thread, gets a
        // connected client, and starts the product or SKU purchase flow. The purchase result
        // arrives later in onPurchasesUpdated, not as a return value.
        suspend fun purchaseProduct(
            productId: String,
            offerId: String?,
            callingActivity: Activity,
        ) { // without restoring.
            // ensure google play is installed and up to date before any references to the service
            val googlePlayAvailable =
                withContext(Dispatchers.Main) {
                    ensureGooglePlayAvailable(callingActivity)
                }
            // Returns without showing anything more, because ensureGooglePlayAvailable has already
            // shown a dialog or notification.
            if (!googlePlayAvailable) {
                return
            }
            val client =
                when (val response = getConnectedClient()) {
                    is ConnectedClientResponse.Success -> response
                    is ConnectedClientResponse.Failure -> {
                        showErrorForResponseCode(response.responseCode, callingActivity)
                        return
                    }
                }
            // on the latest client, use the new API
            if (client.client.shouldUseNewApis) {
                initiateProductPurchase(productId, offerId, client.client, callingActivity)
                // on legacy clients, use the API with SKUs
            } else {
                // The legacy flow cannot use offerId. It is reported to crashReporter and then
                // dropped, and the purchase goes on with the base SKU.
                if (offerId != null) {
                    crashReporter.recordException(
                        IllegalStateException(
                            "Legacy billing client does not support offerIds",
                            java.lang.IllegalArgumentException("Unexpected offerId $offerId"),
                        ),
                    )
                }
                initiateProductPurchaseLegacy(productId, client.client, callingActivity)
            }
        }

        // Queries current purchases from a connected client and validates those not yet sent. A
        // connection failure becomes a BillingError, so retryUIAction can retry it when the code
        // is transient.
        suspend fun restorePurchases(userInitiated: Boolean): PurchaseResult {
            return retryUIAction {
                when (val response = getConnectedClient()) {
                    is ConnectedClientResponse.Success ->
                        processPurchasesResult(response.client.queryPurchasesAsync(), userInitiated)
                    is ConnectedClientResponse.Failure -> PurchaseResult.BillingError(response.responseCode)
                }
            }
        }

        // Runs block once and then up to three more times, waiting 2, 4 and then 8 seconds, at
        // most 14 seconds in total. It retries only while the result is a BillingError with a
        // retryable code; Completed, Failure or any other code ends it at once.
        private suspend fun retryUIAction(block: suspend () -> PurchaseResult): PurchaseResult {
            /*
             * Backoff / retry / unblock the user.
             */
            var result = block()
            for (delay in listOf(2000L, 4000L, 8000L)) {
                // A result that is not a BillingError leaves the loop through the elvis break, so
                // successes and Failure results are never retried.
                val code = (result as? PurchaseResult.BillingError)?.responseCode ?: break
                if (shouldAttemptRetryForResponseCode(code)) {
                    delay(delay)
                    result = block()
                } else {
                    break
                }
            }

            return result
        }

        // Only these five transient codes are retried; codes such as ITEM_UNAVAILABLE or
        // DEVELOPER_ERROR end the retry loop.
        private fun shouldAttemptRetryForResponseCode(responseCode: Int) =
            setOf(
                BillingResponseCode.ERROR,
                BillingResponseCode.SERVICE_DISCONNECTED,
                BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingResponseCode.NETWORK_ERROR,
                BillingResponseCode.SERVICE_TIMEOUT,
            ).contains(
                responseCode,
            )

        // Sends the purchase JSON and the matching subscription products to coreApi. On success it
        // marks the purchase as sent, saves any returned metadata, and acknowledges the purchase
        // if it has not been acknowledged yet. A backend failure returns Failure; a connection or
        // acknowledgement failure returns BillingError.
        internal suspend fun validateReceipt(
            purchase: Purchase,
            userInitiated: Boolean,
        ): PurchaseResult {
            val signedData = purchase.originalJson

            // strip the debug prefix from the purchase JSON
            val jsonStr = signedData.replace("Purchase. Json: ", "")

            // Loads plans for the purchase's own ids, choosing products or skus to match the API
            // that the current client uses. If loading fails, the server gets an empty product
            // list.
            val plans = loadProducts(if (billingClient?.shouldUseNewApis == true) purchase.products else purchase.skus)

            val products = plans.map { it.subscriptionProduct }

            when (
                val validationResult =
                    coreApi.validateSubscriptionReceipt(
                        jsonStr,
                        products,
                        userInitiated,
                    )
            ) {
                is CoreApi.ApiResponse.Success -> {
                    /**
                     * Defer acknowledgement until we've successfully written this to the backend
                     */
                    purchaseReports.markPurchaseAsSent(purchase)
                    if (validationResult.responseData["metadata"] != null) {
                        val metadata = validationResult.responseData["metadata"] as HashMap<String, Any>
                        dataManager.saveMetadata(metadata)
                    }
                    // An already acknowledged purchase needs no further billing call, so
                    // validation ends here with success.
                    if (purchase.isAcknowledged) {
                        return PurchaseResult.Completed
                    }
                    val client =
                        when (val response = getConnectedClient()) {
                            is ConnectedClientResponse.Success -> response
                            is ConnectedClientResponse.Failure -> {
                                return PurchaseResult.BillingError(response.responseCode)
                            }
                        }.client
                    // The purchaseToken identifies the purchase to the billing library; a non-OK
                    // result is logged and returned as a BillingError, which retryUIAction may
                    // retry.
                    val ackResult = client.acknowledgePurchase(purchase.purchaseToken)
                    when (ackResult.responseCode) {
                        BillingResponseCode.OK -> Unit
                        else -> {
                            val billingDebugMessage = "Billing debug message: ${ackResult.debugMessage}"
                            // try to give a useful error code instead of the javadoc on BillingResponseCode
                            val errorMessage =
                                "Google Play Store Billing Service encountered fatal error ${getResponseCodeName(ackResult.responseCode)}"
                            FirebaseCrashlytics.getInstance().log(billingDebugMessage)
                            FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
                            return PurchaseResult.BillingError(ackResult.responseCode)
                        }
                    }
                }
                // not marked as sent, so the receipt can be validated again later
                is CoreApi.ApiResponse.Failure -> {
                    return PurchaseResult.Failure(validationResult.errorMessage)
                }
            }
            return PurchaseResult.Completed
        }

        // Replaces any earlier callback, so only the most recently set callback gets purchase
        // updates.
        fun setPurchaseCallback(callback: PurchaseCallback) {
            this.purchaseCallback = WeakReference(callback)
        }

        private interface ProductCallback {
            fun handleProductPlans(plans: List<ProductPlan>)
        }

        // Turns a billing response code into user feedback: nothing for item codes, a generic
        // alert for the listed codes, and for any other code, such as SERVICE_UNAVAILABLE or
        // BILLING_UNAVAILABLE, the code is passed to the Play services error dialog.
        fun showErrorForResponseCode(
            responseCode: Int,
            callingActivity: Activity,
        ) {
            when (responseCode) {
                BillingResponseCode.ITEM_UNAVAILABLE, BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // ignore
                    // we know what these mean and they don't need to be handled.
                }
                // cases shown as a generic error
                BillingResponseCode.SERVICE_TIMEOUT,
                BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingResponseCode.SERVICE_DISCONNECTED,
                BillingResponseCode.NETWORK_ERROR,
                BillingResponseCode.DEVELOPER_ERROR,
                BillingResponseCode.ERROR,
                BillingResponseCode.ITEM_NOT_OWNED,
                -> {
                    // The message is the same for every code in this group, and the code itself is
                    // not shown to the user.
                    UIUtilities.showErrorAlert(
                        callingActivity,
                        callingActivity.getString(R.string.general_unknown_error),
                    )
                }
                // default to showing Google Play's error dialog
                else -> {
                    // Request code 0 matches the dialog shown in ensureGooglePlayAvailable.
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(callingActivity, responseCode, 0)
                }
            }
        }
    }
