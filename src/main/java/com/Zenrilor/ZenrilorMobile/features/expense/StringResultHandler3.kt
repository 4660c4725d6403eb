package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op default handler for a closed String result
@PublishedApi
internal object StringResultHandler3 : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    /**
     * The body is empty, so the scope is unused and closing has no side effect.
     */
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {}
}
