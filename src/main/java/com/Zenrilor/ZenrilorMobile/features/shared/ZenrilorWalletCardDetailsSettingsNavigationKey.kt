/*
 * Parcelable Enro key that presents a destination for the card matching walletCardId and returns a
 * WalletCard result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardDetailsSettingsNavigationKey(
    val walletCardId: String,
) : NavigationKey.SupportsPresent.WithResult<WalletCard>
