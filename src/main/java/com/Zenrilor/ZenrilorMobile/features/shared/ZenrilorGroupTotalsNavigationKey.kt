package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Enro navigation key for the totals screen of a single group.
 */
@Parcelize
data class ZenrilorGroupTotalsNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
