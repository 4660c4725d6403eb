/*
 * Describes a pushed onboarding tour for a payment request, whose destination hands a Boolean
 * result back to its caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorPaymentRequestOnboardingTourNavigationKey(
  val screen: Screen,
  val paymentValue: PaymentValue? = null,
  val paymentRequestId: Long? = null,
  val fromScreen: String
) : NavigationKey.SupportsPush.WithResult<Boolean>
