/*
 * Bundles a sender's local id, an optional request status and two tracking event names into one
 * Parcelable value.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentRequestAlertContext(
        val senderLocalId: Long,
        val requestStatus: String?,
        val primaryTrackingEvent: String,
        val dismissTrackingEvent: String,
) : Parcelable
