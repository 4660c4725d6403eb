/*
 * A shared no-op handler for Boolean navigation result scopes, for callers that must pass a
 * callback but need no reaction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object NavigationResultCallback : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {}
}
