/*
 * Pushes card activation, carrying a required walletCardId string to the destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardActivationNavigationKey(
  val walletCardId: String
) : NavigationKey.SupportsPush
