/*
 * Parcelable Enro key for a pushed destination that returns a Boolean to its caller; all four
 * arguments are optional, defaulting to null or false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class FriendshipSettingsNavigationKey(
    val friendshipId: Long? = null,
    val groupId: Long? = null,
    val fromGroupSettings: Boolean = false,
    val editFriendInfo: AddedPersonData? = null,
) : NavigationKey.SupportsPush.WithResult<Boolean>
