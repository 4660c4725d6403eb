/*
 * Opens a group's detail screen at the root of the groups tab and, for the add expense action,
 * also starts the add expense flow for that group.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.topPrimaryNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import java.util.UUID

class GroupNotificationHandler(
    private val activity: DashboardActivity,
    private val group: Group,
    private val notificationActionCode: NotificationActionType?
) {


    /**
     * groupId must not be null, or the non-null assertion throws before any navigation happens.
     */
    public suspend fun handle() {
        // Navigate to detail
        activity.navigateOnTabStackRoot(
            DashboardActivity.POSITION_TAB_GROUPS,
            GroupDetailNavigationKey(group.groupId!!.toLong())
        )

        // Navigate to add expense if this is action
        if (notificationActionCode === NotificationActionType.ADD_EXPENSE) {
            // The flow is queued on the top primary navigation fragment and runs only once that
            // fragment is resumed; if any link in this chain is null, nothing starts.
            activity.supportFragmentManager.primaryNavigationFragment
                ?.topPrimaryNavigationFragment()
                ?.lifecycleScope
                ?.launchWhenResumed {
                    activity.launchAddExpenseFlow(
                        AddExpenseNavigationKey(
                            guid = UUID.randomUUID().toString(),
                            localGroupId = group.groupId
                        )
                    )
                }
        }
    }

}
