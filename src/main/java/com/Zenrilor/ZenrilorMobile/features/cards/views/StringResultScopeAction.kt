/*
 * Defines a function over String result scopes whose invoke ignores the scope and returns at once,
 * keeping no state.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object StringResultScopeAction : Function1<NavigationResultScope<String, NavigationKey.WithResult<String>>, Unit> {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
    }
}
