/*
 * Empty singleton callback for a Boolean navigation result scope, usable wherever a handler must
 * be passed but nothing should happen.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object BooleanResultScopeHandler9 : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
        // Intentionally does nothing
    }
}
