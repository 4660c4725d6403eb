package com.Zenrilor.ZenrilorMobile.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * paymentService keeps "pay_by_bank" as given; toPaymentService() returns "tink" in its place.
 */
@Parcelize
data class PaymentMethod(val paymentService: String, val paymentOptionIdentifier: String? = null, val shouldRefresh: Boolean = false) : Parcelable

/**
 * Returns the payment service name, with "pay_by_bank" mapped to "tink".
 */
fun PaymentMethod.toPaymentService(): String {
    return if (this.paymentService == "pay_by_bank") {
        "tink"
    }
    else {
        this.paymentService
    }
}
