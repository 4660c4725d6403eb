package com.Zenrilor.ZenrilorMobile.features.cards.views

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * No-op handler; the String result scope is left untouched.
 */
object StringResultScopeAction : Function1<NavigationResultScope<String, NavigationKey.WithResult<String>>, Unit> {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
    }
}
