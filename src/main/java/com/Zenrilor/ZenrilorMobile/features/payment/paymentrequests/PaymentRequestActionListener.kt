/*
 * Lets callers report taps on payment requests, with one callback each for viewing all, paying,
 * opening and cancelling.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

interface PaymentRequestActionListener {
    fun onViewAllRequestsTapped()

    fun onPayTapped(paymentRequest: PaymentRequest)

    fun onRequestTapped(paymentRequest: PaymentRequest)

    fun onCancelTapped(paymentRequest: PaymentRequest)
}
