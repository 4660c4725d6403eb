package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey

/**
 * A new key is built on each call and placed at the root of the groups tab stack.
 */
internal suspend inline fun DashboardActivity.navigateToGroupsTab() {
    val navigationKey = GroupFirstLaunchNavigationKey()
    navigateOnTabStackRoot(DashboardActivity.POSITION_TAB_GROUPS, navigationKey)
}
