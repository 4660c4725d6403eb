/*
 * Handles a successful quick split: a confirmation toast appears only when a local expense id came
 * back, and then the shared handler runs.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

fun ImportedTransactionsViewAllScreen.handleQuickSplitResult(result: AddExpenseResult) {
    if (result.success) {
        if (result.localExpenseId != null) {
            showQuickSplitConfirmationToast(result)
        }
        handleAddExpenseResult(result)
    }
}
