/*
 * Carries optional display details for one payment option across a Parcel: recipient contact, a
 * pending request, an incentive flag, promotion text and an image URL. Every field has a default,
 * so callers can set any subset.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentOptionDisplayInfo(
    val recipientEmail: String? = null,
    val recipientPhone: String? = null,
    val pendingPaymentRequest: PaymentRequest? = null,
    val isSWPIncentivePayment: Boolean = false,
    val promotionText: String? = null,
    val accountImageUrl: String? = null
) : Parcelable
