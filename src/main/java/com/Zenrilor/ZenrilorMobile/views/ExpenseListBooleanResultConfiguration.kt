/*
 * A singleton function object that takes a Boolean navigation result scope; its invoke body is
 * empty, so applying it leaves the scope unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object ExpenseListBooleanResultConfiguration :
    (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {

    override operator fun invoke(
        scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>
    ) {
    }
}
