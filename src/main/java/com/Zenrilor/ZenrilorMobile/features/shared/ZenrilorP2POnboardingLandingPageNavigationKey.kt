/*
 * An Enro navigation key that carries a Screen and expects a Boolean result back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code Enro needs to store the key.
 */
@Parcelize
class ZenrilorP2POnboardingLandingPageNavigationKey(val screen: Screen) : NavigationKey.WithResult<Boolean>
