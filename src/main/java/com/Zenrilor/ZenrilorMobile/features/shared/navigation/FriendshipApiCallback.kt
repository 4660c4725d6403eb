/*
 * Turns a friendship API reply into follow-up work after hiding the loading view. A returned
 * friendship is saved and handed to processFriendshipData. A failure, or a reply without a
 * friendship, switches to the friends tab and shows an error alert once resumed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.CoreApi

class FriendshipApiCallback(
    private val loadingView: LoadingView,
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
    private val processFriendshipData: (Friendship) -> Any
): CoreApi.ApiCallback {
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        loadingView.removeFromScreen()
        navigator.lifecycleScope.launchWhenResumed {
            ShowFriendsTabOnFailure(
                navigator,
                handler,
                errorMessage
            )()
        }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        loadingView.removeFromScreen()
        // The friendship sits under "friend", and an absent or null entry gives null.
        val friendship = responseData["friend"] as Friendship?
        if (friendship != null) {
            handler.dataManager.saveFriend(friendship)
            // Runs at once rather than waiting for resume like the other branches, and its return
            // value is ignored.
            processFriendshipData(friendship)
        } else {
            // No friendship in the response: show the friends tab with a generic error
            navigator.lifecycleScope.launchWhenResumed {
                ShowFriendsTabUnknownError(
                    navigator,
                    handler
                )()
            }
        }
    }
}
