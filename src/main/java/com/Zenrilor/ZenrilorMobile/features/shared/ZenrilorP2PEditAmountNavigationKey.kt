/*
 * Enro push key for the edit-amount screen; it carries no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ZenrilorP2PEditAmountNavigationKey : NavigationKey.SupportsPush
