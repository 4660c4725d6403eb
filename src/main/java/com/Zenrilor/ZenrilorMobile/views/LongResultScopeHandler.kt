/*
 * Shared do-nothing callback for Long result scopes: invoke receives the scope and leaves it
 * untouched.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object LongResultScopeHandler :
    (NavigationResultScope<Long, NavigationKey.WithResult<Long>>) -> Unit {
    // Default no-op handler.
    override fun invoke(scope: NavigationResultScope<Long, NavigationKey.WithResult<Long>>) {
    }
}
