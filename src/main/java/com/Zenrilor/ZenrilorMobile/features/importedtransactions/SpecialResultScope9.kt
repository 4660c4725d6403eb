/*
 * Another no-op over the AddExpenseResult NavigationResultScope, the same shape as
 * SpecialResultScope11, so it fits SpecialResultChannel12's onClosed parameter.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope9 : Function1<NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>, Unit> {
    override fun invoke(it: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>): Unit = Unit
}
