/*
 * Adapts two web API clients to the prepayment remote data source and turns their responses into
 * RemoteResponse values. Creating and completing a prepayment go through CoreApi, whose Success or
 * Failure maps straight across. Payment method lookup goes through ModernCoreApi and a parsing
 * helper on RemoteResponse. Completion reports Complete only when the server's result equals
 * "success", and otherwise reports Canceled, still as a success.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod
import com.Zenrilor.ZenrilorMobile.model.PaymentMethods
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentCompletionResult
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

class PrepaymentApi @Inject constructor(private val coreApi: CoreApi, private val modernCoreApi: ModernCoreApi): PrepaymentRemoteDataSource{
    /**
     * Holds the server's default payment choice under its snake_case JSON keys. A missing
     * payment_service yields no PaymentMethod at all, while a missing identifier is passed on as
     * null.
     */
    data class PaymentMethodResponse(@field:JsonProperty("payment_service") val paymentService: String?,
                                     @field:JsonProperty("payment_option_identifier") val paymentOptionIdentifier: String?) {
        fun toPaymentMethod(): PaymentMethod? = if (paymentService != null) {
            PaymentMethod(paymentService, paymentOptionIdentifier)
        } else {
            null
        }
    }

    override suspend fun createPrepayment(
            expenseParams: Map<String, Any>,
            clientData: Map<String, String>,
            existingPrePaymentId: Long?
    ): RemoteResponse<PrePayment> {
        // The expense fields are copied into a new mutable map, so adding the extra keys leaves
        // the caller's map unchanged.
        val params = expenseParams.toMutableMap()
        clientData?.let {
            params["client_data"] = it
        }
        // A non-null id asks the server to replace that prepayment: id 42 sends
        // replace_prepayment_id=42. With null, the key is left out.
        existingPrePaymentId?.let {
            params["replace_prepayment_id"] = it
        }
        // On success the prepayment entry is cast to PrePayment, so a missing or differently typed
        // entry throws instead of returning Failure.
        return when (val apiResponse = coreApi.createPrepayment(params)) {
            is CoreApi.ApiResponse.Success-> RemoteResponse.Success(apiResponse.responseData["prepayment"] as PrePayment)
            is CoreApi.ApiResponse.Failure-> RemoteResponse.Failure(message = apiResponse.errorMessage, meta = apiResponse.errorData)
        }
    }

    override suspend fun getPaymentMethods(
            amount: BigDecimal,
            paymentUUID: String,
            currencyCode: String,
            recipientId: Long?,
            groupId: Long?,
            date: Date,
            venmoAppVersion: String?
    ): RemoteResponse<PaymentMethods> {
        val response = modernCoreApi.getPaymentMethods(
                MathUtils.serverStringValue(amount),
                paymentUUID,
                currencyCode,
                recipientId,
                groupId,
                date,
                venmoAppVersion
        )
        // Builds PaymentMethods from the parsed body with safe casts, so a missing key or a value
        // of another type becomes null rather than an exception.
        return RemoteResponse.fromParsedJsonApiResponse(response) {
            PaymentMethods(
                zenrilorPayFundingSourceOptions = it["zenrilor_p2p_options"] as? List<FundingSourceOption>,
                default = (it["default"] as? PaymentMethodResponse)?.toPaymentMethod()
            )
        }
    }

    override suspend fun updatePrepayment(
            completePrepaymentData: CompletePrepaymentData
    ): RemoteResponse<PrepaymentCompletionResult> {
        return when (val apiResponse = coreApi.completePrepayment(completePrepaymentData)) {
            is CoreApi.ApiResponse.Failure -> {
                RemoteResponse.Failure(message = apiResponse.errorMessage, meta = apiResponse.errorData)
            }
            is CoreApi.ApiResponse.Success -> {
                // Any other result, including a missing one, counts as a cancellation rather than
                // a failure.
                if (apiResponse.responseData["result"] != null && apiResponse.responseData["result"] == "success") {
                    val behavior = (apiResponse.responseData["behavior"] as Map<String, Any>?)?.let {
                        // Time since the payment was created, measured against currentTimeMillis
                        // and cut to whole seconds by integer division: 90,500 ms elapsed gives
                        // 90.
                        val completionDurationSeconds = (System.currentTimeMillis() - completePrepaymentData.getPaymentCreatedAt())/1000
                        PrepaymentCompletionResult.Behavior(completionDurationSeconds,  it)
                    }
                    // Expenses and behavior stay null when the server omits them.
                    RemoteResponse.Success(PrepaymentCompletionResult(
                            status = PrepaymentCompletionResult.Status.Complete,
                            expenses = apiResponse.responseData["expenses"] as List<Expense>?,
                            behavior = behavior
                    ))
                } else {
                    RemoteResponse.Success(PrepaymentCompletionResult(
                            status = PrepaymentCompletionResult.Status.Canceled
                    ))
                }
            }
        }
    }
}
