package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

/**
 * Runs after the view model holds the new result and expense id, so the haptic bump follows the
 * stored result.
 */
internal suspend fun ImportedTransactionDetailsModalFragment.splitModalResultUpdate(result: AddExpenseResult) {
    val updatedResult = result

    viewModel.let {
        // Store the result of the expense action
        it.expenseActionResult = updatedResult

        // Point the view model at the expense that was just saved
        it.expenseId.value = updatedResult.localExpenseId

    }
    performHapticBump()
}
