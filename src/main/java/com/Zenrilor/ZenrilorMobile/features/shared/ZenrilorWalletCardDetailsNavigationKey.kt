/*
 * Pushes wallet card details; all arguments default, so a bare key has no card id, no action data
 * and afterOnboarding false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableWalletCardAccountActionData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardDetailsNavigationKey(
  val walletCardId: String? = null,
  val afterOnboarding: Boolean = false,
  val actionData: LoadableWalletCardAccountActionData? = null
) : NavigationKey.SupportsPush
