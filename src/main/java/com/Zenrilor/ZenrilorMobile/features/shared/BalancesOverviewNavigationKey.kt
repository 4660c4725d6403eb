package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * No default value, so every caller must choose friends or groups.
 */
@Parcelize
data class BalancesOverviewNavigationKey(val entityType: BalanceEntityType) : NavigationKey.SupportsPush
