package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.google.android.material.color.MaterialColors

import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal fun ActivityBadgeCollector(activity: DashboardActivity): FlowCollector<Boolean> = FlowCollector { hasUnreadNotifications ->
    if(activity.binding.bottomNavBar.selectedItemId != DashboardActivity.POSITION_TAB_ACTIVITY) {
        // Colour and offsets are set again on every emission.
        activity.binding.bottomNavBar.getOrCreateBadge(DashboardActivity.POSITION_TAB_ACTIVITY).apply {
            isVisible = hasUnreadNotifications
            backgroundColor = MaterialColors.getColor(activity.binding.bottomNavBar, R.attr.colorSecondary)
            horizontalOffset = 3f.getDPValue(activity)
            verticalOffset = 3.5f.getDPValue(activity)
        }
    } else {
        activity.binding.bottomNavBar.removeBadge(DashboardActivity.POSITION_TAB_ACTIVITY)
    }
}
