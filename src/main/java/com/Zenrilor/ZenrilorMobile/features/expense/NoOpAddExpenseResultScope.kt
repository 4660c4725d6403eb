/*
 * Stateless single-instance callback that ignores the add-expense result scope it receives and
 * returns Unit, so passing it makes that handler do nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NoOpAddExpenseResultScope :
    (NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) -> Unit {
    override fun invoke(
        scope: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>
    ) = Unit
}
