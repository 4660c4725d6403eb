/*
 * Enro key that presents group settings for personId and returns a GroupSettingsDialogResult; by
 * default, leaving is allowed and the person is not the current user.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupSettingsDialogNavigationKey(
    val personId: Long,
    val canLeaveGroup: Boolean = true,
    val isCurrentUser: Boolean = false
): NavigationKey.SupportsPresent.WithResult<GroupSettingsDialogResult>
