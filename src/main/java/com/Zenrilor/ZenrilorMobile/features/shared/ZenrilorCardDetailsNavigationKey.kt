/*
 * Parcelable Enro navigation key identifying a card by id; cardCreated defaults to false and
 * fromScreen to "cards", so callers can pass only cardId.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorCardDetailsNavigationKey(
    val cardId: Long,
    val cardCreated: Boolean = false,
    val fromScreen: String = "cards"
) : NavigationKey
