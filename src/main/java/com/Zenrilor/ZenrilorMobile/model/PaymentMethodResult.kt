/*
 * Parcelable result holding an optional chosen payment method plus a refresh-request flag.
 */
package com.Zenrilor.ZenrilorMobile.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PaymentMethodResult(val paymentMethod: PaymentMethod? = null, val refreshPaymentMethods: Boolean = false) : Parcelable
