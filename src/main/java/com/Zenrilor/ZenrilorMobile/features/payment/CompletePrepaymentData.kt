package com.Zenrilor.ZenrilorMobile.features.payment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
class CompletePrepaymentData private constructor(
    private val prepaymentId: Long,
    private val paymentFlow: String,
    internal val paymentResult: String,
    private val paymentError: String?,
    private val clientData: HashMap<String, String>,
    private val serviceData: HashMap<String, Serializable>,
    private val paymentCreatedAt: Long,
) : Parcelable {
    companion object {
        const val RESULT_SUCCESS = "success"
        const val RESULT_CANCELED = "canceled"
        const val RESULT_ERROR = "error"
    }

    /**
     * A builder of [CompletePrepaymentData] objects.
     */
    class Builder(
        private val prepaymentId: Long,
        private val paymentFlow: String,
    ) {

        private var paymentError: String? = null

        private val clientData: HashMap<String, String> = HashMap()
        private val serviceData: HashMap<String, Serializable> = HashMap()

        constructor(
            prepaymentId: Long,
            paymentFlow: String,
            clientData: HashMap<String, String>,
            serviceData: HashMap<String, Serializable>,
        ) : this(prepaymentId, paymentFlow) {
            // Copying into the builder's own maps keeps later builder calls from changing the maps
            // that were passed in.
            this.clientData.putAll(clientData)
            this.serviceData.putAll(serviceData)
        }

        /**
         * Add the bundle of service specific data to the complete payment data object.
         *
         * @param serviceDataBundle the bundle of service specific data
         *
         * @return the builder instance for chaining
         */
        fun service(serviceDataBundle: Bundle?) = apply {
            // Values that are not Serializable are dropped without notice. A key that is already
            // present, such as one from queryData, is overwritten, so the later call wins.
            serviceDataBundle?.keySet()?.forEach { key ->
                val v = serviceDataBundle[key]
                if (v is Serializable) {
                    serviceData[key] = v
                }
            }
        }

        /**
         * Add the query parameters of a deep link uri to the service specific data.
         *
         * @param data the payment service deep link
         *
         * @return the builder instance
         */
        fun queryData(data: Uri?) = apply {
            // For a repeated query key, only its first value is kept.
            data?.let { uri ->
                uri.queryParameterNames.forEach { key ->
                    uri.getQueryParameter(key)?.let { value ->
                        serviceData[key] = value
                    }
                }
            }
        }

        fun exitType(exitType: String) = apply {
            clientData["exit_type"] = exitType
        }

        fun errorType(errorType: String) = apply {
            clientData["error_type"] = errorType
        }

        fun activityResult(result: Int) = apply {
            // Stored as text because clientData holds only strings.
            clientData["activity_result"] = result.toString()
        }

        fun error(errorMessage: String?) = apply {
            paymentError = errorMessage
        }

        /**
         * Add phone number
         */
        fun internationalPhoneNumber(phoneNumber: String) = apply {
            clientData["phone"] = phoneNumber
        }

        /**
         * The built object holds this builder's own maps, so later calls on the same builder
         * change it too. The creation time is the build time in epoch milliseconds.
         */
        fun build(paymentResult: String) = CompletePrepaymentData(
            prepaymentId,
            paymentFlow,
            paymentResult,
            paymentError,
            clientData,
            serviceData,
            System.currentTimeMillis()
        )

        /**
         * Build the complete payment data object with a status based on certain
         * service data values.
         * - The result will be success if all `successParameters` values are
         *   present, non-null and not empty in the service data of the builder.
         * - Otherwise, the result will be cancel.
         *
         * @param successParameters the service data to check for success
         * @return a complete payment data object with success status
         * or cancel status if required service data is absent
         */
        fun build(successParameters: List<String>): CompletePrepaymentData {
            return when {
                // An empty list gives success, since all() is true with nothing to check. Only a
                // String value equal to "" counts as empty; any other Serializable value counts as
                // present.
                successParameters.all { serviceData[it] != null && serviceData[it] != "" } -> {
                    build(RESULT_SUCCESS)
                }
                else -> build(RESULT_CANCELED)
            }
        }
    }

    /** Request body with keys `response`, `client_data` and `service_data` */
    fun getJsonBody(): HashMap<String, Any> {
        // The "response" map allows null because localized_error_message is null when no error was
        // set.
        return hashMapOf(
            "response" to hashMapOf<String, Any?>(
                "flow" to paymentFlow,
                "result" to paymentResult,
                "platform" to "android",
                "localized_error_message" to paymentError
            ),
            "client_data" to clientData,
            "service_data" to serviceData
        )
    }

    fun getPrepaymentId() = prepaymentId
    fun getPaymentFlow() = paymentFlow
    fun getPaymentResult() = paymentResult
    fun getPaymentCreatedAt() = paymentCreatedAt
    fun getServiceData() = serviceData

    /**
     * Get whether the result of the payment is successful.
     *
     * @return Boolean that payment was successful.
     */
    val isSuccessful: Boolean get() = paymentResult == RESULT_SUCCESS

    /**
     * The maps are copied into the new builder, so edits there leave this object unchanged. The
     * error message is not carried over, and the result and creation time are set again on build.
     */
    fun startUpdate(flow: String) = Builder(prepaymentId, flow, clientData, serviceData)
}
