/*
 * Parcelable Enro key with no arguments that is pushed onto the back stack and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SettingsNavigationKey : NavigationKey.SupportsPush
