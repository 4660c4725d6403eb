package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.Document
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.EnrollmentError
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.PhysicalWalletCardRequest
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ModernWebRequestHandler
import com.Zenrilor.ZenrilorMobile.web.ResponseParser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 *  Requests to the enrollment service. Every request wraps the callback based request handler
 *  into a suspending call that returns an [ApiResponse].
 */
class EnrollmentApi @Inject constructor(
    private val context: Context,
    private val featureAvailability: FeatureAvailability,
    @Named("enrollment") private val requestHandler: ModernWebRequestHandler,
    private val prefs: Prefs_
) {

    /**
     * return the base enrollment url according to product's API environment
     */
    private fun baseUrl(forProduct: BankingProduct) = if (featureAvailability.getBankingFeature(forProduct).env == ENVIRONMENT_PRODUCTION) {
        "https://enrollment.service.example"
    } else {
        "https://enrollment.sandbox.service.example"
    }

    /**
     * create an OkHttp callback that parses the response and reports it to the [EnrollmentCallback]
     */
    private fun buildCallback(parser: ResponseParser, callback: EnrollmentCallback): Callback {
        // Each path that finishes normally makes exactly one call on the EnrollmentCallback, which
        // is what resumes the waiting coroutine in coroutineWrapper.
        return object : Callback {
            /**
             * Transport failures such as no connection or a timeout carry no status code. They all
             * map to the generic offline error with empty errorData, and the cause goes to
             * Crashlytics.
             */
            override fun onFailure(call: Call, e: IOException) {
                val error = EnrollmentError.create(
                    "",
                    context.getString(R.string.error),
                    context.getString(R.string.internet_connection_offline_error)
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                callback.onFailure(error, HashMap())
            }

            /**
             * A response has three outcomes: a service error, a parsed body that lists errors, or
             * a parsed body that counts as success.
             */
            override fun onResponse(call: Call, response: Response) {
                val parsedResponse = requestHandler.parseResponse(response, parser)
                if (parsedResponse.serviceError != null) {
                    // The status_code value from the parsed body becomes the code of the
                    // EnrollmentError.
                    val statusCode = (parsedResponse.parsedResponse?.get("status_code") as? Int).toString()
                    val error =
                        EnrollmentError.create(
                            statusCode,
                            context.getString(R.string.error),
                            parsedResponse.serviceError ?: context.getString(R.string.general_unknown_error)
                        )
                    // errorData holds only this one error under "errors", the same key and list
                    // shape the success path reads body-level errors from.
                    callback.onFailure(
                        error,
                        hashMapOf("errors" to listOf(error))
                    )
                    // Without this return, the body checks below would run too and the callback
                    // would fire a second time.
                    return
                }

                @Suppress("UNCHECKED_CAST")
                val data = (parsedResponse.parsedResponse ?: throw RuntimeException("Some unknown parsing error has occurred")) as Map<String, Any>

                // a parsed response can still carry errors
                val errors = data["errors"] as? List<EnrollmentError>
                // Only the first listed error becomes the error. The whole body, with every error,
                // is passed along as errorData.
                if (!errors.isNullOrEmpty()) {
                    callback.onFailure(errors.first(), data)
                } else {
                    callback.onSuccess(data)
                }
            }
        }
    }

    /**
     * Wraps any enrollment request within a coroutine's request and response. This allows to call
     * the same callback flow of the api request from a coroutine.
     */
    private suspend fun coroutineWrapper(
        request: (EnrollmentCallback) -> Unit
    ): ApiResponse = withContext(Dispatchers.IO) {
        // The request lambda must invoke the callback exactly once. With no call the coroutine
        // stays suspended, and a second resume throws IllegalStateException.
        suspendCancellableCoroutine { cancelableContinuation ->
            request.invoke(object : EnrollmentCallback {
                override fun onSuccess(responseData: Map<String, Any>) {
                    if (cancelableContinuation.isCancelled) return
                    cancelableContinuation.resume(ApiResponse.Success(responseData))
                }

                // A failure resumes normally with ApiResponse.Failure rather than throwing, so
                // callers must check the result type.
                override fun onFailure(error: EnrollmentError, errorData: Map<String, Any>) {
                    cancelableContinuation.resume(ApiResponse.Failure(error, errorData))
                }
            })
        }
    }

    /**
     * These when expressions are exhaustive over BankingProduct, so adding a product fails to
     * compile until every mapping covers it.
     */
    private fun getAddEventParameter(product: BankingProduct) = when (product) {
        BankingProduct.TYPE_P2P,
        BankingProduct.WALLET_CARDS -> "add_event"

        BankingProduct.TRANSACTION_IMPORT -> "event"
    }

    private fun getParameterName(product: BankingProduct) = when (product) {
        BankingProduct.TYPE_P2P -> "zenrilor_p2p"
        BankingProduct.TRANSACTION_IMPORT -> "transaction_import"
        BankingProduct.WALLET_CARDS -> "wallet_cards"
    }

    /**
     * Example: deleteAccount(TRANSACTION_IMPORT, "42") calls DELETE
     * {base}/imported_transaction_sources/42, and WALLET_CARDS uses funding_sources/42.
     */
    private fun getUrlPrefix(product: BankingProduct) = when (product) {
        BankingProduct.TYPE_P2P,
        BankingProduct.WALLET_CARDS -> "funding_sources"

        BankingProduct.TRANSACTION_IMPORT -> "imported_transaction_sources"
    }

    /**
     * The parsed body is read under the "terms" key.
     */
    suspend fun acceptTerms(termsData: HashMap<String, Any>, product: BankingProduct) = coroutineWrapper { callback ->
        val parser = EnrollmentApiResponseParser(
            "terms" to AcceptTermsParser()
        )

        requestHandler.doPost(
            "${baseUrl(product)}/terms",
            termsData,
            buildCallback(
                parser,
                callback
            )
        )
    }

    suspend fun createDocument(product: BankingProduct) = coroutineWrapper { callback ->
        val parser = EnrollmentApiResponseParser(
            "document" to Document::class.java
        )

        // POST with no parameters. The created document is read from the "document" key.
        requestHandler.doPost(
            "${baseUrl(product)}/documents",
            null,
            buildCallback(
                parser,
                callback
            )
        )
    }

    /**
     * Start a physical wallet card request for the given wallet card account.
     */
    suspend fun createPhysicalCardOnboarding(
        walletCardAccountId: String,
        product: BankingProduct
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "physical_wallet_card_request" to PhysicalWalletCardRequest::class.java
            )

            requestHandler.doPost(
                "${baseUrl(product)}/wallet_card_accounts/${walletCardAccountId}/physical_wallet_card_requests",
                null,
                buildCallback(
                    parser,
                    callback
                )
            )
        }

        /**
         * Delete an existing funding source or imported transaction source
         */
        suspend fun deleteAccount(product: BankingProduct, accountId: String) = coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "funding_source" to FundingSource::class.java,
                "data" to ImportedTransactionSource::class.java,
            )

            // The parser lists both "funding_source" and "data" because the same call serves
            // funding sources and imported transaction sources, depending on product.
            requestHandler.doDelete(
                "${baseUrl(product)}/${getUrlPrefix(product)}/$accountId",
                null,
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Request the data (webview, prerequisite, expiration) to connect a new account with the given provider.
     */
    suspend fun getAccountSetupToken(
        provider: String,
        product: BankingProduct
    ) = coroutineWrapper { callback ->
        val parser = EnrollmentApiResponseParser(
            "webview" to AccountSetupTokenWebviewParser(),
            "prerequisite" to AccountSetupTokenPrerequisiteParser(),
            "expiration" to String::class.java
        )

        // Example: provider "plaid" with TYPE_P2P requests GET {base}/funding_sources/plaid/new.
        requestHandler.doGet(
            "${baseUrl(product)}/${getUrlPrefix(product)}/$provider/new",
            null,
            buildCallback(
                parser,
                callback
            )
        )
    }

    /**
     * Query the status of a running onboarding job.
     */
    suspend fun getEnrollmentOnboardingJobProcessingStatus(
        jobId: String,
        product: BankingProduct
    ) = coroutineWrapper { callback ->
        val parser = EnrollmentApiResponseParser(
            "onboarding" to DataCollectionResultResponse::class.java
        )

        requestHandler.doGet(
            "${baseUrl(product)}/onboarding/job_status/$jobId",
            null,
            buildCallback(
                parser,
                callback
            )
        )
    }

    /**
     * Fetch the options to connect a funding source from the given screen.
     */
    suspend fun getFundingSourceConnectionOptions(
        requestScreen: String,
        product: BankingProduct
    ) = coroutineWrapper { callback ->
        val parser = EnrollmentApiResponseParser(
            "options" to ConnectionOptionsParser(),
            "prerequisite" to ConnectionOptionsPrerequisiteParser(),
            "launch" to ConnectionOptionsLaunchParser()
        )

        // The path is always funding_sources, whatever the product. Only the base host depends on
        // product.
        requestHandler.doGet(
            "${baseUrl(product)}/funding_sources/options",
            mapOf("screen" to requestScreen),
            buildCallback(
                parser,
                callback
            )
        )
    }

    /**
     * Query the status of a running funding source validation job.
     *
     * @param jobId id of the validation job
     * @param fundingSourceId id of the funding source the job runs for
     */
    suspend fun getFundingSourceValidationJobProcessingStatus(
        jobId: String,
        fundingSourceId: String?,
        product: BankingProduct
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "screens" to ValidationJobScreensParser()
            )

            requestHandler.doGet(
                "${baseUrl(product)}/funding_sources/$fundingSourceId/job_status/$jobId",
                null,
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Example: WALLET_CARDS with entry point "home" sends product=wallet_cards and
     * entry_point_screen=home. Without an entry point, only product is sent.
     */
    suspend fun getOnboardingData(
        product: BankingProduct,
        entryPoint: String? = null
    ) =
        coroutineWrapper { callback ->
            val params = mutableMapOf<String, String>("product" to getParameterName(product))
            entryPoint?.let { params["entry_point_screen"] = it }

            val parser = EnrollmentApiResponseParser(
                "onboarding" to DataCollectionResultResponse::class.java
            )

            requestHandler.doGet(
                "${baseUrl(product)}/onboarding",
                params,
                buildCallback(parser, callback)
            )
        }

    /**
     * Query the status of a running physical wallet card request job.
     */
    suspend fun getPhysicalCardJobProcessingStatus(
        onboardingId: String,
        jobId: String,
        product: BankingProduct
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "physical_wallet_card_request" to PhysicalWalletCardRequest::class.java
            )

            requestHandler.doGet(
                "${baseUrl(product)}/physical_wallet_card_requests/$onboardingId/job_status/$jobId",
                null,
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Get the provisioning data for push provisioning a wallet card.
     *
     * @param walletCardId ID of the wallet card
     */
    suspend fun getPushProvisioningData(walletCardId: String, product: BankingProduct) = coroutineWrapper { callback ->
        // shadow logins get an error instead of the real request
        if (prefs.isAdminShadowLogin().getOr(false)) {
            // This runs inside the wrapper, so a shadow login gets an ApiResponse.Failure with
            // code "404" instead of an exception.
            val error = EnrollmentError.create(
                "404",
                context.getString(R.string.error),
                context.getString(R.string.general_unknown_error)
            )
            callback.onFailure(error, HashMap())
            // This leaves only the lambda. The continuation has already been resumed by onFailure
            // above, so the caller returns at once.
            return@coroutineWrapper // do not perform the real request
        }

        val parser = EnrollmentApiResponseParser(
            "provisioning_payload" to String::class.java,
        )

        requestHandler.doPost(
            "${baseUrl(product)}/wallet_cards/$walletCardId/provision",
            null,
            buildCallback(
                parser,
                callback
            )
        )
    }

    /**
     * Get the sensitive data (pan, cvv, expiration) of a wallet card.
     *
     * @param walletCardId ID of the wallet card
     */
    suspend fun getZenrilorWalletCardSensitiveData(walletCardId: String, product: BankingProduct) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "pan" to String::class.java,
                "cvv" to String::class.java,
                "exp_month" to String::class.java,
                "exp_year" to String::class.java
            )

            // shadow logins get an error instead of the real request
            if (prefs.isAdminShadowLogin().getOr(false)) {
                // Same shadow-login short-circuit as getPushProvisioningData: the card data is
                // never requested, and the caller gets a "404" failure.
                val error = EnrollmentError.create(
                    "404",
                    context.getString(R.string.error),
                    context.getString(R.string.general_unknown_error)
                )
                callback.onFailure(error, HashMap())
                return@coroutineWrapper // do not perform the real request
            }

            // perform the request
            requestHandler.doGet(
                "${baseUrl(product)}/wallet_cards/$walletCardId/pan",
                null,
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Request the data needed to update the connection of an existing account.
     */
    suspend fun getUpdateAccountPlaidToken(
        product: BankingProduct,
        accountId: String
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "plaid_link_data" to UpdatePlaidTokenPlaidLinkDataParser(),
                "webview" to UpdatePlaidTokenWebviewParser(),
                "expiration" to String::class.java,
                "type" to String::class.java,
                "data" to UpdatePlaidTokenDataParser(),
                "screens" to UpdatePlaidTokenScreensParser()
            )

            // The URL prefix follows the product, for example
            // {base}/funding_sources/{accountId}/edit for TYPE_P2P.
            requestHandler.doGet(
                "${baseUrl(product)}/${getUrlPrefix(product)}/$accountId/edit",
                null,
                buildCallback(parser, callback)
            )
        }

    /**
     * Reset the bearer token of the enrollment auth interceptors, so that a new token
     * gets requested.
     */
    fun refreshBearerToken() {
        // Only EnrollmentAuth2Interceptor instances are reset. With none registered, this does
        // nothing.
        for (interceptor in requestHandler.interceptors) {
            if (interceptor is EnrollmentAuth2Interceptor) {
                interceptor.resetToken()
            }
        }
    }

    /**
     * Reports a successful push provisioning of the wallet card, with an optional issuer token id.
     */
    suspend fun reportProvisioning(
        walletCardId: String,
        issuerTokenId: String?,
        product: BankingProduct
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser()
            // issuer_token_id is put in the map even when it is null.
            requestHandler.doPost(
                "${baseUrl(product)}/wallet_cards/$walletCardId/provision_success",
                mapOf("issuer_token_id" to issuerTokenId),
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Set the PIN of a wallet card account from encrypted PIN blocks.
     */
    suspend fun setZenrilorWalletCardPin(walletCardAccountId: String, pinBlocks: Array<String>, product: BankingProduct) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser()
            requestHandler.doPost(
                "${baseUrl(product)}/wallet_card_accounts/$walletCardAccountId/pin",
                mapOf("encrypted_pin_blocks" to pinBlocks),
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Example: provider "plaid" with {"public_token": t} posts {"plaid": {"public_token": t}}.
     * Data for other providers, or data already keyed by "plaid", is posted unchanged.
     */
    suspend fun submitAccountSetupToken(provider: String, linkData: HashMap<String, String>, product: BankingProduct): ApiResponse {
        // plaid link data gets nested under a "plaid" key unless it already is
        val postParams = if (provider == "plaid" && !linkData.containsKey("plaid")) {
            hashMapOf("plaid" to linkData)
        } else {
            null
        }

        return coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "funding_source" to FundingSource::class.java,
                "data" to ImportedTransactionSource::class.java,
            )

            val requestUrl =
                "${baseUrl(product)}/${getUrlPrefix(product)}/$provider"
            requestHandler.doPost(
                requestUrl,
                postParams ?: linkData,
                buildCallback(
                    parser,
                    callback
                )
            )
        }
    }

    /**
     * Submit the user data collected to complete an ongoing funding source validation.
     *
     * @see also [submitCollectedOnboardingData]
     */
    suspend fun submitCollectedFundingSourceVerificationData(
        dataCollectionWizardData: DataCollectionWizardData,
        product: BankingProduct,
        fundingSourceId: String?
    ): ApiResponse {
        // "product" is set after the wizard parameters are built, so it replaces any "product"
        // value they contain.
        val onboardingData = dataCollectionWizardData.asAPIParameters()
        onboardingData["product"] = getParameterName(product)
        // Null values are dropped because updatePlaidAccount takes a HashMap of non-null values.
        val anyToStringParams = HashMap<String, Any>()
        for ((key, value) in onboardingData.entries) {
            if (value != null) {
                anyToStringParams[key] = value
            }
        }
        // fundingSourceId must be non-null here, or this throws NullPointerException before any
        // request starts.
        return updatePlaidAccount(anyToStringParams, product, fundingSourceId!!)
    }

    /**
     * Submit the onboarding data collected from screens during the onboarding process to the enrollment APIs.
     *
     * @param dataCollectionWizardData the user data collected from the screens
     * @param entryPoint optional screen the onboarding was entered from
     */
    suspend fun submitCollectedOnboardingData(
        dataCollectionWizardData: DataCollectionWizardData,
        product: BankingProduct,
        entryPoint: String? = null
    ): ApiResponse {
        // collect user parameters and construct the request
        val onboardingData = dataCollectionWizardData.asAPIParameters()
        // Written after asAPIParameters, so these keys override any same-named wizard values.
        onboardingData["product"] = getParameterName(product)

        entryPoint?.let {
            onboardingData["entry_point_screen"] = it
        }

        // define the remaining elements of the response parsing and start the request
        return coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "onboarding" to DataCollectionResultResponse::class.java
            )

            requestHandler.doPost(
                "${baseUrl(product)}/onboarding",
                onboardingData,
                buildCallback(
                    parser,
                    callback
                )
            )
        }
    }

    /**
     * Submit the data collected from screens for a physical wallet card request.
     */
    suspend fun submitPhysicalCardOnboardingData(
        onboardingId: String,
        data: DataCollectionWizardData,
        product: BankingProduct
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "physical_wallet_card_request" to PhysicalWalletCardRequest::class.java
            )

            // The wizard parameters are sent as given, with no product or entry point added,
            // unlike submitCollectedOnboardingData.
            requestHandler.doPut(
                "${baseUrl(product)}/physical_wallet_card_requests/$onboardingId",
                data.asAPIParameters(),
                buildCallback(
                    parser,
                    callback
                )
            )
        }

    /**
     * Post the link data of an exited Plaid session as an event, for the given source when present.
     */
    suspend fun submitPlaidOnExitData(
        linkData: HashMap<String, String>,
        product: BankingProduct,
        sourceId: String?
    ) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser()

            val nullableHashmap = HashMap<String, String>().apply {
                for ((key, value) in linkData.entries) {
                    if (value != null) {
                        put(key, value)
                    }
                }
            }
            val postParams: MutableMap<String, Any> = mutableMapOf("plaid" to nullableHashmap)
            // Example: with sourceId "7" and TRANSACTION_IMPORT, the URL is
            // {base}/imported_transaction_sources/7/event. With no sourceId, it is
            // {base}/imported_transaction_sources/event.
            val specificSourceId = sourceId?.let { "/$it" } ?: ""

            val requestUrl = "${baseUrl(product)}/${getUrlPrefix(product)}$specificSourceId/${getAddEventParameter(product)}"
            requestHandler.doPost(requestUrl, postParams, buildCallback(parser, callback))
        }

    /**
     * Update an existing funding source or imported transaction source
     */
    suspend fun updatePlaidAccount(data: HashMap<String, Any>, product: BankingProduct, accountId: String) =
        coroutineWrapper { callback ->
            val parser = EnrollmentApiResponseParser(
                "screens" to UpdatePlaidAccountScreensParser(),
                "funding_source" to FundingSource::class.java,
                "data" to ImportedTransactionSource::class.java,
            )

            // PUT to the account itself. The response may carry follow-up "screens" as well as the
            // updated source.
            requestHandler.doPut(
                "${baseUrl(product)}/${getUrlPrefix(product)}/$accountId",
                data,
                buildCallback(parser, callback)
            )
        }

    /**
     * Interface used to receive the responses in the success/failure response
     */
    interface EnrollmentCallback {
        /**
         * Called once per request with the body map. Body-level errors arrive through onFailure
         * instead.
         */
        fun onSuccess(responseData: Map<String, Any>)
        fun onFailure(error: EnrollmentError, errorData: Map<String, Any>)
    }

    /**
     * Sealed, so a when over Success and Failure is exhaustive.
     */
    sealed class ApiResponse() {
        class Success(val responseData: Map<String, Any>) : ApiResponse()
        class Failure(val error: EnrollmentError, val errorData: Map<String, Any>) : ApiResponse()
    }

    companion object {
        /**
         * baseUrl compares only against this value, so every other env value, sandbox included,
         * selects the sandbox host.
         */
        const val ENVIRONMENT_PRODUCTION = "production"
        const val ENVIRONMENT_SANDBOX = "sandbox"
    }
}
