/*
 * Fetches every payment request through the payment request API and returns the API's result as
 * is.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

interface GetAllPaymentRequestsQuery {
    suspend operator fun invoke(): QueryResultData?

    data class QueryResultData(val errorKey: ShowErrorNavigationKey? = null, val data: ArrayList<com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest>? = null)

    /**
     * The Singleton scope means the injector supplies one shared instance.
     */
    @Singleton
    class GetAllPaymentRequestsQueryImpl @Inject constructor(
        private val paymentRequestApi: com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi
    ) : GetAllPaymentRequestsQuery {
        override suspend operator fun invoke(): QueryResultData? {
            // No local friendship data is touched here, and a null result or one carrying only an
            // error key reaches the caller unchanged.
            return paymentRequestApi.getAllPaymentRequests()
        }
    }
}
