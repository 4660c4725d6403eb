/*
 * Parcelable navigation key for a debug panel that is pushed and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class DebugPanelNavigationKey : NavigationKey.SupportsPush
