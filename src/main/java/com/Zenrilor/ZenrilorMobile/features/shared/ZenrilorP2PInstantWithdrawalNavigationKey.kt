/*
 * Enro push key for the instant withdrawal screen; it carries no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ZenrilorP2PInstantWithdrawalNavigationKey : NavigationKey.SupportsPush
