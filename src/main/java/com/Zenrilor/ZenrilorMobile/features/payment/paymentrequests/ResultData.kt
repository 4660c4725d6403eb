/*
 * Pairs an optional payment request with an optional error key; both default to null.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey

data class ResultData(
    val paymentRequest: PaymentRequest? = null,
    val errorKey: ShowErrorNavigationKey? = null
)
