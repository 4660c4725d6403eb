/*
 * Suspending calls that fetch recent or all payment requests as query result data, and that fetch,
 * create or cancel a single request, returning a PaymentRequestResult.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

interface PaymentRequestRemoteDataSource {
    suspend fun getRecentPaymentRequests(): GetRecentPaymentRequestsQuery.QueryResultData
    suspend fun getAllPaymentRequests(): GetAllPaymentRequestsQuery.QueryResultData
    suspend fun getPaymentRequest(paymentRequestId: String): PaymentRequestResult
    suspend fun createPaymentRequest(data: PaymentRequestData): PaymentRequestResult
    suspend fun cancelPaymentRequest(paymentRequestId: String): PaymentRequestResult
}
