/*
 * A suspendable action that switches to the friends tab and then alerts the general unknown error
 * string from the main view's context, in the same steps as ShowFriendsTabUnknownError.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R

internal class ShowFriendsTabUnknownErrorAlert(
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
) {
    suspend operator fun invoke() {
        navigator.showTab(RootTabKey.FRIENDS)
        with(handler) { navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error)) }
    }
}
