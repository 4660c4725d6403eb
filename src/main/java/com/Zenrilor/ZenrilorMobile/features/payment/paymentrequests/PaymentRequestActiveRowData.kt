/*
 * Pairs a payment request with its display name, preformatted amount and a requested-today flag.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

data class PaymentRequestActiveRowData(
    val name: String,
    val amountOwedAsString: String,
    val data: PaymentRequest,
    val requestedToday: Boolean
)
