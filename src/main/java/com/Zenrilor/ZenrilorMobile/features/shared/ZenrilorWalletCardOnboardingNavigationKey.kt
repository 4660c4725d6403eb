/*
 * Parcelable Enro push key whose defaults mean onboarding mode, not opened from card details.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardOnboardingNavigationKey(
    val isFromCardDetails: Boolean = false,
    val mode: OnboardingMode = OnboardingMode.ONBOARDING,
) : NavigationKey.SupportsPush
