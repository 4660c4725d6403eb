/*
 * Acts as a result handler for AddExpenseResult navigation scopes that does nothing when invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

import kotlin.jvm.functions.Function1

object DashboardActivityRegisterForNavigationResultDefault1 : Function1<NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>, Unit> {
    /**
     * The body is empty, so the scope passed in is ignored and the call just returns Unit.
     */
    override fun invoke(scope: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>) {}
}
