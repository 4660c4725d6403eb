/*
 * Handles success by navigating to the Boolean-result key that keyForExpense builds from the
 * expense, as retrieveAndShowExpense does.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.data.Expense
import dev.enro.core.NavigationKey

internal suspend fun NavigationRequestHandler.Navigator.showExpenseSuccess(
    keyForExpense: (Expense) -> NavigationKey.SupportsPush.WithResult<Boolean>,
    expense: Expense,
) {
    navigateTo(keyForExpense(expense))
}
