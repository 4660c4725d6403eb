/*
 * Opens group settings for the current group and does nothing when no group is selected.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey

internal suspend fun DashboardActivity.navigateToGroupSettingsIfPresent() {
    val groupId = currentGroupId()?.toLong() ?: return
    navigateForward(GroupSettingsNavigationKey(groupId))
}
