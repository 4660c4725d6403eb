/*
 * Parcelable bundle of an optional payment value, payment id and confirmation code;
 * incentiveOffered defaults to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class P2PDataCollectionParams(
    val paymentValue: PaymentValue? = null,
    val paymentId: Long? = null,
    val incentiveOffered: Boolean = false,
    val confirmationCode: String? = null,
) : Parcelable
