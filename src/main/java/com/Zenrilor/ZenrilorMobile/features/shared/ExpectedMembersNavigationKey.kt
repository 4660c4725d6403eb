/*
 * Pushable, parcelable navigation key for a screen about the group identified by groupId,
 * returning a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpectedMembersNavigationKey (
    val groupId: Long,
) : NavigationKey.SupportsPush.WithResult<Boolean>
