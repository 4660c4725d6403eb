/*
 * Reports a failure through the given navigator: showTab for ACTIVITY first, then showErrorAlert
 * with the error text.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.showExpenseFailure(
    navigator: NavigationRequestHandler.Navigator,
    error: String,
) {
    navigator.showTab(RootTabKey.ACTIVITY)
    navigator.showErrorAlert(error)
}
