/*
 * Sends enrollment requests through the injected WebRequestHandler for onboarding, document
 * creation and funding sources, choosing a production or sandbox host for each product from
 * FeatureAvailability. Each request pairs an EnrollmentApiResponseParser, which names the expected
 * top-level keys and their types, with an okhttp callback from buildCallback. That callback turns
 * transport failures, service errors and an "errors" list in the body into
 * EnrollmentCallback.onFailure, and anything else into onSuccess. Callback-style methods take an
 * EnrollmentCallback from the caller, while the suspend methods go through coroutineWrapper, which
 * resumes with an ApiResponse. The two submitOnboardingData overloads flatten KYC form values into
 * the same POST body.
 */
package com.Zenrilor.ZenrilorMobile.cards.request

import android.content.Context
import android.location.Address
import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.data.Document
import com.Zenrilor.ZenrilorMobile.cards.data.EnrollmentError
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResult
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.KYCData
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ResponseParser
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

/**
 * Client for the enrollment service: onboarding data, documents and funding sources.
 */
class EnrollmentApi @Inject constructor(
    private val context: Context,
    private val featureAvailability: FeatureAvailability,
    @param:Named("enrollment") private val requestHandler: WebRequestHandler
) {
    /**
     * Receives one request's outcome: buildCallback calls onFailure with the service or error
     * text, and onSuccess with the parsed top-level map.
     */
    interface EnrollmentCallback {
        fun onSuccess(responseData: Map<String, Any>)
        fun onFailure(errorMessage: String?, errorData: Map<String, Any>)
    }

    /**
     * Result type returned by coroutineWrapper; Success and Failure carry the same values that the
     * matching EnrollmentCallback methods received.
     */
    sealed class ApiResponse {
        class Success(val responseData: Map<String, Any>) : ApiResponse()
        class Failure(val errorMessage: String?, val errorData: Map<String, Any>) : ApiResponse()
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }

    /**
     * Picks the host from the env value of the product's banking feature. Only the exact string
     * "production" selects the production host; any other value, such as "sandbox", selects the
     * sandbox host. Callers append paths such as /onboarding to the result.
     */
    private fun baseUrl(forProduct: BankingProduct): String {
        val bankingFeature = featureAvailability.getBankingFeature(forProduct)
        val baseUrl = if (bankingFeature.env == "production") {
            "https://enrollment.service.example"
        } else {
            "https://enrollment.sandbox.service.example"
        }
        return baseUrl
    }

    private fun buildCallback(
        parser: ResponseParser, callback: EnrollmentCallback
    ): okhttp3.Callback {
        // One callback is built per request and reports to exactly the EnrollmentCallback it was
        // given.
        return object : okhttp3.Callback {
            /**
             * A transport failure is recorded to Crashlytics and reported with the localized
             * offline message and an empty error map, whatever the exception says.
             */
            override fun onFailure(call: Call, e: IOException) {
                e?.let { exception ->
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                callback.onFailure(
                    context.getString(R.string.internet_connection_offline_error), HashMap()
                )
            }

            override fun onResponse(call: Call, response: Response) {
                // parseResponse applies the given parser, and the result holds either a
                // serviceError string or a parsedResponse map.
                val parsedResponse = requestHandler.parseResponse(response, parser)
                // A service error is checked first and wins even if a parsed body is also present.
                if (null != parsedResponse.serviceError) {
                    callback.onFailure(parsedResponse.serviceError, HashMap())
                } else if (null != parsedResponse.parsedResponse) {
                    val enrollmentResponse: HashMap<String, Any> =
                        parsedResponse.parsedResponse as HashMap<String, Any>
                    // Collects the detail of every EnrollmentError under "errors", one per line;
                    // for example, two errors with details "a" and "b" give "a\nb". A missing or
                    // non-list "errors" value yields null.
                    var errors = (enrollmentResponse["errors"] as? List<EnrollmentError>)
                        ?.map { it.detail }
                        ?.joinToString("\n")
                    // TextUtils.isEmpty treats null and "" alike, so a body with no errors, or
                    // with an empty list, goes to onSuccess. Otherwise the caller gets both the
                    // joined text and the full response map.
                    if (!TextUtils.isEmpty(errors)) {
                        callback.onFailure(errors, enrollmentResponse)
                    } else {
                        callback.onSuccess(enrollmentResponse)
                    }
                } else {
                    // When neither serviceError nor parsedResponse is set, no callback method is
                    // called and the exception propagates out of onResponse.
                    throw RuntimeException("Some unknown parsing error has occurred")
                }
            }
        }
    }

    /**
     * Maps each product to the "product" value sent to the server. Because this when is an
     * expression over the product type, a new BankingProduct entry must get a branch here for the
     * code to compile.
     */
    private fun getParameterName(bankingProduct: BankingProduct): String {
        return when (bankingProduct) {
            BankingProduct.WALLET_CARDS -> "zenrilor_cards"
            BankingProduct.TYPE_P2P -> "zenrilor_p2p"
            BankingProduct.TRANSACTION_IMPORT -> "transaction_import"
        }
    }

    /** Turns a callback-based request into a suspending call returning an [ApiResponse]. */
    internal suspend fun coroutineWrapper(request: (EnrollmentCallback) -> Unit): ApiResponse {
        // The request lambda only starts the call and returns; the suspended caller resumes when
        // the callback handed to it reports Success or Failure.
        return suspendCancellableCoroutine { cont ->
            request(object : EnrollmentCallback {
                override fun onSuccess(responseData: Map<String, Any>) {
                    // A success that arrives after the coroutine was cancelled is discarded.
                    if (cont.isCancelled) return
                    cont.resume(ApiResponse.Success(responseData))
                }

                override fun onFailure(errorMessage: String?, errorData: Map<String, Any>) {
                    cont.resume(ApiResponse.Failure(errorMessage, errorData))
                }
            })
        }
    }


    /**
     * Posts with no body to /documents and expects a "document" key parsed as Document, which
     * appears in the Success responseData.
     */
    suspend fun createDocument(product: BankingProduct) = coroutineWrapper { callback ->
        val documentParser = EnrollmentApiResponseParser(

            "document" to Document::class.java
        )
        requestHandler.doPost(
            "${baseUrl(product)}/documents", null, buildCallback(documentParser, callback)
        )
    }

    /**
     * Issues a DELETE for the given id under /funding_sources and parses the reply's
     * "funding_source" as FundingSource.
     */
    suspend fun deleteFundingSource(product: BankingProduct, fundingSourceId: String) =
        coroutineWrapper { callback ->
            val deleteFundingSourceParser = EnrollmentApiResponseParser(
                "funding_source" to FundingSource::class.java
            )
            requestHandler.doDelete(
                "${baseUrl(product)}/funding_sources/$fundingSourceId",
                buildCallback(deleteFundingSourceParser, callback)
            )
        }

    /**
     * Builds a fixed OnboardingResult locally, with no request. It has status "in_progress" and
     * three screens in order: the identity intro, a multiple-choice screen offering a state ID
     * photo or a passport photo, and then the self portrait screen.
     */
    fun getMockedOnboardingResult(): OnboardingResult {
        val status = "in_progress"

        val screens = ArrayList<OnboardingResult.Screen>()

        screens.add(
            OnboardingResult.Screen(
                type = "verify_identity_intro"
            )
        )

        // Each choice is a map with a single "type" key. Its values match the keys that
        // submitOnboardingData uses for photo documents ("state_id_photo", "passport_photo").
        val eligibleDocuments = listOf(
            mapOf("type" to "state_id_photo"), mapOf("type" to "passport_photo")
        )

        screens.add(
            OnboardingResult.Screen(
                type = "verify_identity_intro_multiple_choice",
                choices = eligibleDocuments
            )
        )

        screens.add(
            OnboardingResult.Screen(
                type = "self_portrait"
            )
        )

        val onboardingResult = OnboardingResult()
        onboardingResult.status = status
        onboardingResult.screens = screens


        return onboardingResult
    }

    /** Fetch the necessary information to present to the user to gain the required information */
    fun getOnboardingData(product: BankingProduct, callback: EnrollmentCallback) {
        // The product goes out as a query argument via getParameterName; for example, WALLET_CARDS
        // gives product=zenrilor_cards.
        val queryArgs = mapOf(

            "product" to getParameterName(product)
        )
        // The reply's "onboarding" object is parsed as OnboardingResult, the same shape that
        // submitOnboardingData receives back.
        val getOnboardingParser = EnrollmentApiResponseParser(

            "onboarding" to OnboardingResult::class.java
        )
        requestHandler.doGet(
            "${baseUrl(product)}/onboarding", queryArgs, buildCallback(getOnboardingParser, callback)
        )
    }

    /** Fetches the Plaid link data needed to update an existing funding source */
    suspend fun getUpdateFundingSourcePlaidToken(product: BankingProduct, fundingSourceId: String) = coroutineWrapper { callback ->
            val updatePlaidTokenParser = EnrollmentApiResponseParser(

                "plaid_link_data" to object : TypeReference<HashMap<String, Any>>() {},
                "expiration" to String::class.java
            )
        // Sends a GET to the funding source's /edit path. The parser reads "plaid_link_data"
        // through a TypeReference so that the generic HashMap type is kept, and reads "expiration"
        // as a String.
        requestHandler.doGet(
                "${baseUrl(product)}/funding_sources/$fundingSourceId/edit",
                null,
                buildCallback(updatePlaidTokenParser, callback)
            )
        }

    /**
     * Cancel and immediately fire the expiration timer to refresh the Bearer token.
     */
    fun refreshBearerToken() {
        // Only EnrollmentAuth2Interceptor instances are touched, so with none registered this does
        // nothing.
        for (interceptor in requestHandler.interceptors) {
            if (interceptor is EnrollmentAuth2Interceptor) {
                // Cancelling first and then calling onFinish runs the timer's finish handling now,
                // instead of when the countdown would have ended.
                interceptor.bearerTokenExpirationTimer.cancel()
                interceptor.bearerTokenExpirationTimer.onFinish()
            }
        }
    }

    /**
     * Builds a POST body from whichever KYC fields hold values and sends it to /onboarding. Fields
     * with no value are left out of the map, while a present field whose value has an unexpected
     * type still adds its keys, with null values.
     */
    fun submitOnboardingData(
        kycData: KYCData, product: BankingProduct, callback: EnrollmentCallback
    ) {
        val postParams = HashMap<String, Any?>()
        postParams["product"] = getParameterName(product)

        // The name is expected as a (first, last) pair; for example, Pair("A", "B") gives
        // first_name "A" and last_name "B".
        kycData.fullName.value?.let {
            val nameField = kycData.fullName.value as? Pair<String, String>
            postParams["first_name"] = nameField?.first
            postParams["last_name"] = nameField?.second
        }
        // Sent only when an Address is present; the two address lines come from indices 0 and 1,
        // and each other key takes the Address getter shown.
        kycData.address.value?.let {
            val address = kycData.address.value as? Address
            postParams["address_line_1"] = address?.getAddressLine(0)
            postParams["address_line_2"] = address?.getAddressLine(1)
            postParams["address_city"] = address?.subLocality
            postParams["address_state"] = address?.locality
            postParams["address_zipcode"] = address?.postalCode
        }

        // The birth date string is produced by KYCData itself and is omitted when that returns
        // null.
        kycData.getDateStringForServer()?.let {
            postParams["date_of_birth"] = it
        }
        kycData.ssnLastFour.value?.let {
            postParams["ssn_last_four"] = it
        }

        // The state ID is a (document number, state) pair, sent as a nested object under
        // state_id_text.
        kycData.stateIdText.value?.let {
            val stateIdText = kycData.stateIdText.value as? Pair<*, *>
            val documentInfo: MutableMap<String, Any?> = mutableMapOf(
                "document_number" to stateIdText?.first,
                "state" to stateIdText?.second
            )
            postParams["state_id_text"] = documentInfo
        }
        // Photos are sent only as the id of their Document, wrapped in a nested object with a
        // single "id" key.
        kycData.stateIdPhotoDocument.value?.let {
            val stateIdPhotoDocument = kycData.stateIdPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf(
                "id" to stateIdPhotoDocument?.id
            )
            postParams["state_id_photo"] = photoInfo
        }
        kycData.passportPhotoDocument.value?.let {
            val passportPhotoDocument = kycData.passportPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf(
                "id" to passportPhotoDocument?.id
            )
            postParams["passport_photo"] = photoInfo
        }
        kycData.portraitPhotoDocument.value?.let {
            val portraitPhotoDocument = kycData.portraitPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf(
                "id" to portraitPhotoDocument?.id
            )
            postParams["self_portrait"] = photoInfo
        }

        // The reply is read like getOnboardingData's, as an OnboardingResult under "onboarding".
        val onboardingParser = EnrollmentApiResponseParser(

            "onboarding" to OnboardingResult::class.java
        )
        requestHandler.doPost(
            "${baseUrl(product)}/onboarding", postParams, buildCallback(onboardingParser, callback)
        )
    }

    /**
     * Submit bank account data as a new funding source
     * @param linkData data to submit, from the plaid response
     * @param product banking product
     */
    fun submitPlaidToken(
        linkData: HashMap<String, String>, product: BankingProduct, callback: EnrollmentCallback
    ) {
        // Copies linkData, keeping only non-null values; the declared type excludes nulls in
        // Kotlin, but a map filled from Java code can still hold them.
        val linkDataFiltered: HashMap<String, String> = HashMap()
        for ((key, value) in linkData) {
            value?.let { nonNullValue ->
                linkDataFiltered[key] = nonNullValue
            }
        }

        // The filtered data is nested under a "plaid" key, so the body has the shape {"plaid":
        // {...}}.
        val wrapper: MutableMap<String, Map<String, String>> = mutableMapOf("plaid" to linkDataFiltered)
        val linkAccountParser = EnrollmentApiResponseParser(

            "funding_source" to FundingSource::class.java
        )

        // Sends a POST to /funding_sources and parses the reply's "funding_source" as
        // FundingSource.
        requestHandler.doPost(
            "${baseUrl(product)}/funding_sources",
            wrapper,
            buildCallback(linkAccountParser, callback)
        )
    }

    /**
     * Update the bank account data of an existing funding source
     * @param linkData data to submit, from the plaid response
     * @param product the banking product
     */
    suspend fun updateFundingSource(
        linkData: HashMap<String, String>, product: BankingProduct, fundingSourceId: String
    ) = coroutineWrapper { callback ->
        val linkDataFiltered: HashMap<String, String> = HashMap()
        // Applies the same null filtering as submitPlaidToken before the data is sent.
        for ((key, value) in linkData) {
            value?.let { nonNullValue ->
                linkDataFiltered[key] = nonNullValue
            }
        }

        val wrapper: MutableMap<String, Map<String, String>> = mutableMapOf("plaid" to linkDataFiltered)
        val linkAccountParser = EnrollmentApiResponseParser(

            "funding_source" to FundingSource::class.java
        )
        // Sends a PUT to this funding source's own path, using the {"plaid": {...}} body shape
        // that submitPlaidToken posts.
        requestHandler.doPut(
            "${baseUrl(product)}/funding_sources/$fundingSourceId", wrapper, buildCallback(linkAccountParser, callback)
        )
    }

    /**
     * Builds the same /onboarding body as the KYCData overload, key for key, but reads the values
     * from CardsP2PKYCData; a change to one body usually needs the same change here.
     */
    fun submitOnboardingData(
        kycData: CardsP2PKYCData, product: BankingProduct, callback: EnrollmentCallback
    ) {
        val postParams = HashMap<String, Any?>()
        postParams["product"] = getParameterName(product)

        // The name is expected as a (first, last) pair; a value of another type still adds both
        // keys as null.
        kycData.fullName.value?.let {
            val nameField = kycData.fullName.value as? Pair<String, String>
            postParams["first_name"] = nameField?.first
            postParams["last_name"] = nameField?.second
        }
        kycData.address.value?.let {
            val address = kycData.address.value as? Address
            postParams["address_line_1"] = address?.getAddressLine(0)
            postParams["address_line_2"] = address?.getAddressLine(1)
            postParams["address_city"] = address?.subLocality
            postParams["address_state"] = address?.locality
            postParams["address_zipcode"] = address?.postalCode
        }

        kycData.getDateStringForServer()?.let {
            postParams["date_of_birth"] = it
        }
        kycData.ssnLastFour.value?.let {
            postParams["ssn_last_four"] = it
        }

        // Sent as a nested {"document_number", "state"} object, taken from the pair's first and
        // second values.
        kycData.stateIdText.value?.let {
            val stateIdText = kycData.stateIdText.value as? Pair<*, *>
            val documentInfo: MutableMap<String, Any?> = mutableMapOf(
                "document_number" to stateIdText?.first, "state" to stateIdText?.second
            )
            postParams["state_id_text"] = documentInfo
        }
        // Each photo is referenced only by its Document id, under the same keys as in the other
        // overload.
        kycData.stateIdPhotoDocument.value?.let {
            val stateIdPhotoDocument = kycData.stateIdPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf("id" to stateIdPhotoDocument?.id)
            postParams["state_id_photo"] = photoInfo
        }
        kycData.passportPhotoDocument.value?.let {
            val passportPhotoDocument = kycData.passportPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf("id" to passportPhotoDocument?.id)
            postParams["passport_photo"] = photoInfo
        }
        kycData.portraitPhotoDocument.value?.let {
            val portraitPhotoDocument = kycData.portraitPhotoDocument.value as? Document
            val photoInfo: MutableMap<String, Any?> = mutableMapOf("id" to portraitPhotoDocument?.id)
            postParams["self_portrait"] = photoInfo
        }

        // The reply is parsed as an OnboardingResult under "onboarding", exactly as in the KYCData
        // overload.
        val onboardingParser = EnrollmentApiResponseParser(

            "onboarding" to OnboardingResult::class.java
        )
        requestHandler.doPost(
            "${baseUrl(product)}/onboarding", postParams, buildCallback(onboardingParser, callback)
        )
    }
}
