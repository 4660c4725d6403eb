/*
 * Parcelable Enro navigation key carrying a tracking prefix and the name of the originating
 * screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarImageHelperNavigationKey(val trackingPrefix: String, val fromScreen: String) : NavigationKey
