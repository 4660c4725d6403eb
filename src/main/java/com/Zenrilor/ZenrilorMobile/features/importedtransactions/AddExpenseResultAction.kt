/*
 * Applies an add-expense result to the modal's view model by storing it and publishing its local
 * expense id, then calls the fragment's performHapticBump.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

private class AddExpenseResultAction(private val fragment: ImportedTransactionDetailsModalFragment, private val result: AddExpenseResult) {
    operator fun invoke() {
        fragment.viewModel.expenseActionResult = result
        fragment.viewModel.expenseId.value = result.localExpenseId
        fragment.performHapticBump()
    }
}
