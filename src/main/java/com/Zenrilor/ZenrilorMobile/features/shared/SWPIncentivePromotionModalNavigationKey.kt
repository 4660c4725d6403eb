/*
 * Presentable key for an incentive promotion modal with no result; the group and friendship ids
 * may each be null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPIncentivePromotionModalNavigationKey(
    val promotionKey: String,
    val groupId: Long?,
    val friendshipId: Long?,
    val fromScreen: String
) : NavigationKey.SupportsPresent
