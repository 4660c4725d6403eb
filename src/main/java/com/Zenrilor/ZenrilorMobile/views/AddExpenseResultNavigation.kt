package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey

/**
 * Opens the given Add Expense key on top of the activity tab's root stack.
 */
internal suspend fun DashboardActivity.navigateToAddExpenseResult(
    key: NavigationKey.SupportsPush.WithResult<Boolean>
) {
    // Always targets the activity tab's stack, whichever tab is currently selected.
    navigateOnTabStackRoot(DashboardActivity.POSITION_TAB_ACTIVITY, key)
}
