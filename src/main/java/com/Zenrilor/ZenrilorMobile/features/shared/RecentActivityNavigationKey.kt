package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so two instances compare by identity only.
 */
@Parcelize
class RecentActivityNavigationKey : NavigationKey.SupportsPush
