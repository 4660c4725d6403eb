/*
 * Pushable Enro navigation key whose only argument is a Screen, which is parcelled along with the
 * key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorCardsOnboardingSelectEntityNavigationKey(
    val screen: Screen,
) : NavigationKey.SupportsPush
