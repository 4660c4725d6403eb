package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation keys for shared features
 */

/**
 * Navigation key for Group Totals screen.
 * Data model: [Long] - groupId
 */
@Parcelize
data class GroupTotalsNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
