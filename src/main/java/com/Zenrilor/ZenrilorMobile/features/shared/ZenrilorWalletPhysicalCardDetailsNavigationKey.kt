/*
 * Singleton Enro key that pushes its destination and carries no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletPhysicalCardDetailsNavigationKey : NavigationKey.SupportsPush
