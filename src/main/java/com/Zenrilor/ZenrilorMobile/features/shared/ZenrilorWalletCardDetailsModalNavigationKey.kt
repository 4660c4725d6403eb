/*
 * Singleton key that presents the card details modal instead of pushing it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardDetailsModalNavigationKey : NavigationKey.SupportsPresent
