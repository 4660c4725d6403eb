package com.Zenrilor.ZenrilorMobile.jobs

/**
 * Progress is given as raw counts, not a fraction or percentage.
 */
interface ExpenseLoadProgressNotifier {
    /**
     * Update the progress of the expense load process.
     */
    fun updateExpenseProgress(processedExpenses: Int, totalExpenses: Int)
}
