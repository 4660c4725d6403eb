/*
 * Provides a callback for Boolean result scopes that fits the delegates' onClosed slot and has an
 * empty invoke.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object BooleanResultScopeHandlerC : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) { }
}
