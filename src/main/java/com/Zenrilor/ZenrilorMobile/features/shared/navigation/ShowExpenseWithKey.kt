package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.data.Expense
import dev.enro.core.NavigationKey

/**
 * A loaded expense: opens the screen that keyForExpense picks for it.
 */
internal class ShowExpenseWithKey(
    private val navigator: NavigationRequestHandler.Navigator,
    private val keyForExpense: (Expense) -> NavigationKey.SupportsPush.WithResult<Boolean>,
    private val expense: Expense
) {
    suspend operator fun invoke() {
        navigator.showExpenseSuccess(keyForExpense, expense)
    }
}
