/*
 * A shared no-op block for Boolean navigation result scopes: invoking it leaves the scope
 * untouched, so it adds no result handling.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object EmptyBooleanResultScope : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) { }
}
