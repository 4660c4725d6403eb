/*
 * Parcelable Enro key for a presented destination that needs two ids and returns a
 * GroupBalancesMoreOptionsModalResult.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupBalancesMoreOptionsModalNavigationKey(
    val repaymentId: Long,
    val userId: Long
) : NavigationKey.SupportsPresent.WithResult<GroupBalancesMoreOptionsModalResult>
