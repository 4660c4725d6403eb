/*
 * Switches to a tab, resets the tab's root container to its configured start screen if the tab is
 * not already showing it, then pushes the given keys. The active screen must be a
 * TabWrapperFragment, otherwise nothing happens after the tab switch.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.addEntry
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys

import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.container.emptyBackstack

internal fun DashboardActivity.showTabRootAndNavigate(
    tabId: Int,
    key: NavigationKey,
    vararg keysToPush: NavigationKey,
) {
    // The switch is skipped when the tab is already selected.
    if (binding.bottomNavBar.selectedItemId != tabId) {
        showScreenWithoutLoggingUserAction(tabId)
    }

    val fragment = activeScreen as? TabWrapperFragment
        ?: return

    // Reset the tab's root container to its start screen before pushing new keys
    if (!activeTabIsShowingRootScreen()) {
        tabConfigurations[tabId]?.contentKey?.let { rootKey ->
            fragment.navigation.executeInstruction(
                NavigationInstruction.OnContainer(fragment.rootContainer.key) {
                    setBackstack(emptyBackstack().addEntry(rootKey))
                }
            )
        }
    }

    val instructions = fragment.rootContainer.compatibleInstructionsForKeys(
        listOf(key) + keysToPush,
    )

    // Instructions run in the order returned for key followed by keysToPush.
    instructions.forEach { instruction ->
        fragment.navigation.executeInstruction(instruction)
    }
}
