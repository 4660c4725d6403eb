/*
 * Push-only navigation key for one friendship's detail screen; hideBottomBar stays false unless
 * the caller sets it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendshipDetailNavigationKey(
    val friendshipId: Long,
    val hideBottomBar: Boolean = false
) : NavigationKey.SupportsPush
