package com.Zenrilor.ZenrilorMobile.features.dashboard

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Ignores the scope, for where a close handler is required.
 */
internal object AnyResultScopeHandler : (NavigationResultScope<Any, NavigationKey.WithResult<Any>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Any, NavigationKey.WithResult<Any>>) {
        // no-op default handler
    }
}
