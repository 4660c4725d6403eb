/*
 * Enro push key whose entity type must be supplied, because it has no default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class BalancesOverviewNavigationKey(val entityType: BalanceEntityType) : NavigationKey.SupportsPush
