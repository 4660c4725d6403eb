/*
 * Enro navigation key that presents a screen for a friendship id, amount and currency code, and
 * receives a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
public data class PayByBankInviteFriendNavigationKey(
    val friendshipId: Long,
    val amount: String,
    val currencyCode: String,
) : NavigationKey.SupportsPresent.WithResult<Boolean>
