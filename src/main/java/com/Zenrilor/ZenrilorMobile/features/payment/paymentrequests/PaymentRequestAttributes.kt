/*
 * Carries one payment request's attributes as an immutable value object.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class PaymentRequestAttributes(
    val status: String,
    val requestedPaymentMethod: String,
    val createdAt: Date,
    val expiresAt: Date,
    val requestedAmount: String,
    val currencyCode: String,
    val relationshipType: String
) : Parcelable
