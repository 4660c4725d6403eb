/*
 * Serves as an AddExpenseResult result-scope callback that does nothing. A single object instance
 * can be passed wherever a channel needs an onClosed or onResult-style lambda.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NoOpExpenseResultScopeFirst : Function1<NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>, Unit> {
    override fun invoke(scope: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) {
        // no-op result scope
    }
}
