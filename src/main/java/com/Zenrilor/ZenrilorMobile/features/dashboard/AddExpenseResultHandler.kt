/*
 * Passes an add-expense result to the fragment's shared handling only when the result reports
 * success; failed results are ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

class AddExpenseResultHandler(
    private val result: AddExpenseResult,
    private val fragment: ActivityFragment,
) {
    fun handle() {
        if (result.success) {
            fragment.handleAddExpenseResult(result)
        }
    }
}
