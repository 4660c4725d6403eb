package com.Zenrilor.ZenrilorMobile.features.shared.navigation

/**
 * Failure of an expense lookup: shows the activity tab, then the error alert.
 */
internal class ExpenseFailureAlert(
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
    private val errorMessage: String
) {
    suspend operator fun invoke() {
        handler.showExpenseFailure(navigator, errorMessage)
    }
}
