/*
 * A suspendable action that switches to the friends tab first and then shows an error alert with
 * the given message.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal class ShowFriendsTabOnFailure(
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
    private val errorMessage: String
) {
    suspend operator fun invoke() {
        navigator.showTab(RootTabKey.FRIENDS)
        with(handler) { navigator.showErrorAlert(errorMessage) }
    }
}
