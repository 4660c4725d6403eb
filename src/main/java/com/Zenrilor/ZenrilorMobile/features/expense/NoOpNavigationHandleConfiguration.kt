/*
 * Single shared instance that accepts the expense details navigation handle configuration and
 * leaves it untouched, so applying it configures nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

private object NoOpNavigationHandleConfiguration :
    (NavigationHandleConfiguration<ExpenseDetailsNavigationKey>) -> Unit {
    override fun invoke(configuration: NavigationHandleConfiguration<ExpenseDetailsNavigationKey>) = Unit
}
