/*
 * A suspendable action that switches the navigator to the activity tab when invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal class ShowActivityTabOnMissingExpense(
    private val navigator: NavigationRequestHandler.Navigator,
) {
    suspend operator fun invoke() {
        navigator.showTab(RootTabKey.ACTIVITY)
    }
}
