/*
 * Navigates to the key that the caller's keyForExpense mapper builds for the given expense; that
 * key is pushed and carries a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.data.Expense
import dev.enro.core.NavigationKey

internal suspend fun NavigationRequestHandler.Navigator.retrieveAndShowExpense(
    keyForExpense: (Expense) -> NavigationKey.SupportsPush.WithResult<Boolean>,
    expense: Expense,
) {
    navigateTo(keyForExpense(expense))
}
