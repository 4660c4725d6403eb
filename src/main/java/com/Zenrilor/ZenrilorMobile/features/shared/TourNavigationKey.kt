/*
 * Singleton Enro key that presents its destination with no arguments or result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object TourNavigationKey : NavigationKey.SupportsPresent
