/*
 * Opens payment details for an expense by pushing a navigation key that holds its id and a theme
 * chosen from the expense and the category repository.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import dev.enro.core.push

private fun ZenrilorWalletScreen.showFundsFlowExpenseDetails(expense: Expense) {
    val id = expense.id
    val theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository)

    navigation.push(PaymentDetailsNavigationKey(id.toLong(), theme))
}
