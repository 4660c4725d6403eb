/*
 * Carries a payment request's string id as parcelable LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadablePaymentRequest(val requestId: String): LoadableData()
