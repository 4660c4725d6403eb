/*
 * Holds what a balance row needs: whether to show it, an optional detail string resource, value
 * text and an owes flag.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.annotation.StringRes

data class BalanceDisplayData(
    val showBalance: Boolean,
    @StringRes val balanceDetailRes: Int? = null,
    val balanceValueText: String = "",
    val owesBalance: Boolean = false
)
