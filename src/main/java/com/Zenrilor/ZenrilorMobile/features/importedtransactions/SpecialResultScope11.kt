/*
 * A callback that ignores its AddExpenseResult NavigationResultScope and does nothing, usable
 * wherever a no-op onClosed of that receiver type is needed.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope11 : Function1<NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>, Unit> {
    override fun invoke(it: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>): Unit = Unit
}
