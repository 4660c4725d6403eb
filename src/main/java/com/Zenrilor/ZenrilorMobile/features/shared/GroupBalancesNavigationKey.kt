package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Push-only key with no result. groupId has no default.
 */
@Parcelize
data class GroupBalancesNavigationKey(
    val groupId: Long
) : NavigationKey.SupportsPush
