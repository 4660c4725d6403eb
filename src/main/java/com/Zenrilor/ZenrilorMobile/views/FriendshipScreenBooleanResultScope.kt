/*
 * Gives one shared, stateless function value that takes a Boolean navigation result scope and does
 * nothing with it.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object FriendshipScreenBooleanResultScope : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {}
}
