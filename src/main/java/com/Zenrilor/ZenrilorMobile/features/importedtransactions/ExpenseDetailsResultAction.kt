/*
 * Handles a Boolean saved flag. When the flag is true, it replaces the view model's stored result
 * with one that carries a refresh request for this imported transaction, and clears expenseId.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

private class ExpenseDetailsResultAction(private val saved: Boolean, private val fragment: ImportedTransactionDetailsModalFragment) {
    operator fun invoke() {
        // A false flag leaves the view model unchanged.
        if (saved) {
            fragment.viewModel.expenseActionResult = (
                AddExpenseResult(
                    null,
                    true,
                    needsRefresh = Pair(true, fragment.navigation.key.importedTransaction.id)
                )
            )
            fragment.viewModel.expenseId.value = null
        }
    }
}
