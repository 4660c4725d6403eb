/*
 * Forwards a notification's type value, source and action code to the recent activity screen,
 * which shows them as a legacy notification.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.model.NotificationModel

class RecentActivityLegacyNotification(
    private val notificationFragment: Fragment,
    private val notifInfo: NotificationInfo,
    private val source: NotificationModel.Source,
    private val actionCode: NotificationActionType
) {
    /**
     * The fragment must be a RecentActivityScreen, otherwise the cast throws ClassCastException.
     */
    public suspend fun show() {
        (notificationFragment as RecentActivityScreen).showLegacyNotification(
            notifInfo.type.value,
            source,
            actionCode
        )
    }

}
