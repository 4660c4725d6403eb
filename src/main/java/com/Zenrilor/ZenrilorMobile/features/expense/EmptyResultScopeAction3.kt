/*
 * Close action that ignores its scope and does nothing. It serves as onClosed for a channel.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.result.NavigationResultScope

object EmptyResultScopeAction3 : (NavigationResultScope<*, *>) -> Unit {
    override fun invoke(scope: NavigationResultScope<*, *>) {
        // Empty implementation
    }
}
