/*
 * Argument-free Enro navigation key, parcelable, opened by presenting rather than pushing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorBiometricsConsentModalNavigationKey : NavigationKey.SupportsPresent
