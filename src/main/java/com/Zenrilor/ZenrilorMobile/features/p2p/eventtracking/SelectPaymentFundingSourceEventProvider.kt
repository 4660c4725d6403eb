/*
 * Parcelable set of a screen name and tracking event names for choosing a payment funding source,
 * including the unavailable-source alert.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectPaymentFundingSourceEventProvider(
    val fundingSourceEventName: String,
    val fundingSourceNotAvailableAlertShownEventName: String,
    val fundingSourceNotAvailableAlertDismissedEventName: String,
    val addFundingSourceEventName: String,
    val screenName: String
) : Parcelable
