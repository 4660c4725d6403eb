/*
 * Provides a do-nothing callback for navigation scopes whose result type is Any, for use where a
 * handler is required.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object AnyResultScopeHandler : (NavigationResultScope<Any, NavigationKey.WithResult<Any>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Any, NavigationKey.WithResult<Any>>) {
        // no-op default handler
    }
}
