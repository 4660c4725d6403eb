/*
 * Supplies a do-nothing callback for AddExpenseResult navigation scopes, for places where a
 * handler of that type is required but no reaction is wanted.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object AddExpenseResultScopeHandler : (NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) -> Unit {
    /**
     * The scope is never read, so every event routed here is discarded.
     */
    override fun invoke(scope: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) {
        // no-op default handler
    }
}
