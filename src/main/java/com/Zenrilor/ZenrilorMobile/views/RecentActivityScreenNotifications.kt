/*
 * Suspends while collecting the view model's notifications, passing each emitted list to the
 * notification section.
 */
package com.Zenrilor.ZenrilorMobile.views

internal suspend fun RecentActivityScreen.collectActivityNotifications() {
    activityTabViewModel.getNotifications().collect { notifications ->
        recentActivityNotificationItemsSection.updateRecentActivityNotificationItems(notifications)
    }
}
