/*
 * Single shared instance that receives a Long result scope and ignores it, returning Unit with no
 * side effects.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NoOpLongResultScope :
    (NavigationResultScope<Long, NavigationKey.WithResult<Long>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Long, NavigationKey.WithResult<Long>>) = Unit
}
