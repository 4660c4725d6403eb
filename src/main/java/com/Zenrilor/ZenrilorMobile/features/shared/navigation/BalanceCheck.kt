/*
 * Pairs a balance flag, false unless set, with a group name.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

public data class BalanceCheck(
    val hasBalance: Boolean = false,
    val groupName: String = ""
)
