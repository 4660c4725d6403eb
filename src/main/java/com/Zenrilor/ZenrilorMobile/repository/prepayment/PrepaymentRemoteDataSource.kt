/*
 * Declares suspending remote calls for the prepayment flow, each returning its value wrapped in
 * RemoteResponse: creating a prepayment, optionally given an existing prepayment id; completing
 * it; and fetching payment methods for an amount.
 */
package com.Zenrilor.ZenrilorMobile.repository.prepayment

import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.model.PaymentMethods
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import java.math.BigDecimal
import java.util.Date

interface PrepaymentRemoteDataSource {
    suspend fun createPrepayment(expenseParams: Map<String, Any>, clientData: Map<String, String>, existingPrePaymentId: Long?): RemoteResponse<PrePayment>
    /**
     * Completion returns a PrepaymentCompletionResult, so callers check its status to tell a
     * canceled prepayment from a completed one.
     */
    suspend fun updatePrepayment(
        completePrepaymentData: CompletePrepaymentData
    ): RemoteResponse<PrepaymentCompletionResult>
    suspend fun getPaymentMethods(amount: BigDecimal, paymentUUID: String, currencyCode: String, recipientId: Long?, groupId: Long?, date: Date, venmoAppVersion: String?): RemoteResponse<PaymentMethods>
}
