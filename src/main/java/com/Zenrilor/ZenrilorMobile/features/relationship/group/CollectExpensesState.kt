/*
 * Suspends while collecting the view model's expenses flow, rebuilding the screen list on each
 * emission.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

suspend fun GroupScreenFragment.collectExpensesState() {
    viewModel.expensesState.collect(ExpensesStateCollector(this))
}
