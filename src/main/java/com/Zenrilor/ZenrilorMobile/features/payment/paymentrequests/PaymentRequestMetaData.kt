/*
 * Holds an optional warning, made of a header, body text and one or two button titles; @Parcelize
 * makes it Parcelable so it can go into a Bundle or Intent.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentRequestMetaData(val warning: Warning? = null): Parcelable {
    @Parcelize
    data class Button(val title: String): Parcelable

    @Parcelize
    data class Warning(
        val header: String,
        val content: String,
        val primaryButton: Button,
        val secondaryButton: Button? = null
    ): Parcelable
}
