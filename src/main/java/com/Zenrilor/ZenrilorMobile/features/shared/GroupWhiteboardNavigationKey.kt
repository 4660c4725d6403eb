package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for Group Whiteboard screen.
 * Data model: [Long] - groupId
 */
@Parcelize
data class GroupWhiteboardNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
