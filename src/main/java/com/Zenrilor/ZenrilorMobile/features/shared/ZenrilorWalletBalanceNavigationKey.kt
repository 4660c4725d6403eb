/*
 * Singleton key with no arguments for pushing the wallet balance screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletBalanceNavigationKey : NavigationKey.SupportsPush
