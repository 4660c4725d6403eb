/*
 * Singleton key that presents the tour rather than pushing it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorTourNavigationKey : NavigationKey.SupportsPresent
