/*
 * Singleton Enro key that pushes its destination onto the stack, with no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardTopUpSettingsNavigationKey : NavigationKey.SupportsPush
