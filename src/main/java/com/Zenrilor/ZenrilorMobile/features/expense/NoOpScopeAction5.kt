/*
 * Supplies a result-scope close handler that ignores its scope and does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.result.NavigationResultScope

object NoOpScopeAction5 : Function1<NavigationResultScope<*, *>, Unit> {
    override fun invoke(scope: NavigationResultScope<*, *>) {
    }
}
