/*
 * Argument-free Enro navigation key, parcelable, opened by pushing onto the back stack.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorBiometricsConsentNavigationKey : NavigationKey.SupportsPush
