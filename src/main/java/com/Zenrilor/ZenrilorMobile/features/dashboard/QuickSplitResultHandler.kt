/*
 * After a successful quick split, shows a confirmation toast only if a local expense id exists. It
 * then always runs the shared add-expense handling. Failed results do nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

class QuickSplitResultHandler(
    private val result: AddExpenseResult,
    private val fragment: ActivityFragment,
) {
    fun handle() {
        if (result.success) {
            if (result.localExpenseId != null) {
                fragment.showQuickSplitConfirmationToast(result)
            }
            fragment.handleAddExpenseResult(result)
        }
    }
}
