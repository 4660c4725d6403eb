/*
 * A shared no-op block for navigation result scopes carrying Array<Long>: invoking it leaves the
 * scope untouched and adds no result handling.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object EmptyLongArrayResultScope : (NavigationResultScope<Array<Long>, NavigationKey.WithResult<Array<Long>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Array<Long>, NavigationKey.WithResult<Array<Long>>>) { }
}
