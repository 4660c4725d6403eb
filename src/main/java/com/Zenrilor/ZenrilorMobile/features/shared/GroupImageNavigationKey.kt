package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Pushed without a result. Unlike the gallery key, groupId here is never null.
 */
@Parcelize
data class GroupImageNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
