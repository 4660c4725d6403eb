/*
 * Works the same as NoOpExpenseResultScopeFirst: an AddExpenseResult result-scope callback that
 * does nothing, kept as a separate object so a second channel has its own instance.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NoOpExpenseResultScopeSecond : Function1<NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>, Unit> {
    override fun invoke(scope: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) {
        // no-op result scope
    }
}
