/*
 * Passes an add-expense result to the screen's shared handler only when it succeeded, so failures
 * are dropped.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

fun ImportedTransactionsViewAllScreen.processAddExpenseResult(result: AddExpenseResult) {
    if (result.success) {
        handleAddExpenseResult(result)
    }
}
