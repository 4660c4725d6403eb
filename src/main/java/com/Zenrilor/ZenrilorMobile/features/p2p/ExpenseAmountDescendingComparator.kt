/*
 * Orders expenses by amount, largest first.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.data.Expense

private class ExpenseAmountDescendingComparator : Comparator<Expense> {
    override fun compare(expense1: Expense, expense2: Expense): Int {
        // The arguments are swapped, so an amount of 50 sorts before 20.
        return compareValues(expense2.amount, expense1.amount)
    }
}
