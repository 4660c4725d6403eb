/*
 * Parcelable Enro navigation key carrying a ZenrilorCardsOnboardingSplittable, and declaring
 * Boolean as the result type its destination can send back to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorCardsOnboardingLandingNavigationKey(
    val splittable: ZenrilorCardsOnboardingSplittable,
) : NavigationKey.WithResult<Boolean>
