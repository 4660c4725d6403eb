/*
 * Opens the detail screen of one friendship at the root of the friends tab in the dashboard.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey

internal class FriendshipDetailNavigator(
    private val activity: DashboardActivity,
    private val returnedFriendship: Friendship
) {
    public suspend fun navigate() {
        // Converts the friendship id to Long for the detail navigation key.
        activity.navigateOnTabStackRoot(
            DashboardActivity.POSITION_TAB_FRIENDS,
            FriendshipDetailNavigationKey(returnedFriendship.id.toLong())
        )
    }
}
