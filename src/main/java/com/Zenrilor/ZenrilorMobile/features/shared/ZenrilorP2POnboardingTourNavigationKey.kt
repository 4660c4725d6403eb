/*
 * Carries the arguments for pushing an onboarding tour destination, which hands a Boolean result
 * back to the screen that opened it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs every constructor property to be a type it can write into a Parcel.
 */
@Parcelize
data class ZenrilorP2POnboardingTourNavigationKey(
    val screen: Screen,
    val paymentValue: PaymentValue? = null,
    val paymentId: Long? = null,
    val incentiveOffered: Boolean = false,
    val fromScreen: String,
    val paymentRequestId: String? = null
) : NavigationKey.SupportsPush.WithResult<Boolean>
