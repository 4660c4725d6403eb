package com.Zenrilor.ZenrilorMobile.views

/**
 * Builds a new fragment on every call; instances are never reused.
 */
internal object ExpenseListFragmentFactory : () -> ExpenseListFragment {
    override fun invoke(): ExpenseListFragment {
        return ExpenseListFragment()
    }
}
