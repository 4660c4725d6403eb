/*
 * Fetches recent payment requests through the payment request API and returns its result directly,
 * with no local caching.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Pair

interface GetRecentPaymentRequestsQuery {
    /**
     * The pair holds the request list plus a Boolean set by the API. Both fields default to null,
     * so a result may carry an error key, data, or neither.
     */
    data class QueryResultData(val errorKey: ShowErrorNavigationKey? = null, val data: Pair<List<com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest>, Boolean>? = null)

    suspend operator fun invoke(): QueryResultData?

    @Singleton
    class GetRecentPaymentRequestsQueryImpl @Inject constructor(
        private val paymentRequestApi: com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi
    ) : GetRecentPaymentRequestsQuery {
        override suspend operator fun invoke(): QueryResultData? {
            // A null returned by the API passes straight through to the caller.
            return paymentRequestApi.getRecentPaymentRequests()
        }
    }
}
