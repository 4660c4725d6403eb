/*
 * Supplies a new ExpenseListFragment each time this zero-argument function object is invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

object ExpenseListFragmentFactory : () -> ExpenseListFragment {
    override fun invoke() = ExpenseListFragment()
}
