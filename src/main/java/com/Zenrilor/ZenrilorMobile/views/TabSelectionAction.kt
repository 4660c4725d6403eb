/*
 * As a callable action, makes the bottom navigation bar match the given tab, then resets the
 * active tab to its root screen when it is showing a deeper one.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import dev.enro.core.getNavigationHandle
import dev.enro.core.replace

class TabSelectionAction(
    private val tabKey: RootTabKey,
    private val activity: DashboardActivity
) : () -> Unit {

    override fun invoke() {
        // Correct navigation bar item if needed
        if (tabKey.tab != activity.binding.bottomNavBar.selectedItemId) {
            activity.showScreenWithoutLoggingUserAction(tabKey.tab)
        }

        // Reset current tab to its root if not on root already
        if (!activity.activeTabIsShowingRootScreen()) {
            val tabConfig = activity.tabConfigurations[tabKey.tab]
            // Without a configuration or root content key for the tab, the tab is left as it is.
            if (tabConfig?.contentKey != null) {
                activity.supportFragmentManager.primaryNavigationFragment?.getNavigationHandle()?.replace(
                    tabConfig.contentKey
                )
            }
        }
    }
}
