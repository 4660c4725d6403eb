/*
 * Marks notifications as read through the view model before pushing the recent activity screen.
 * handle must be called from a coroutine.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey

import dev.enro.core.push

class RecentActivityOpener(
    private val fragment: ActivityFragment,
) {
    suspend fun handle() {
        fragment.activityTabViewModel.updateNotificationsRead()
        fragment.navigation.push(RecentActivityNavigationKey())
    }
}
