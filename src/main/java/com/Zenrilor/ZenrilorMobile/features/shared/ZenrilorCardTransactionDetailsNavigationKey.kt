/*
 * Parcelable Enro navigation key identifying a card transaction by id, with fromScreen defaulting
 * to "cards" when the caller omits it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorCardTransactionDetailsNavigationKey(
    val cardTransactionId: Long,
    val fromScreen: String = "cards"
) : NavigationKey
