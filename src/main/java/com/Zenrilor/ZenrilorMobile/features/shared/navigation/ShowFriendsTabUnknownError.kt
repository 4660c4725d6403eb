/*
 * A suspendable action that switches to the friends tab and then shows the general unknown error
 * text, read from the main view's context resources.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R

internal class ShowFriendsTabUnknownError(
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
) {
    suspend operator fun invoke() {
        navigator.showTab(RootTabKey.FRIENDS)
        with(handler) { navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error)) }
    }
}
