/*
 * Enro key that pushes a destination, carrying a Screen and the calling screen's name, and returns
 * a Boolean to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardTourNavigationKey(val screen: Screen, val fromScreen: String) : NavigationKey.SupportsPush.WithResult<Boolean>
