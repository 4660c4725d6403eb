package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op default handler for a closed Long result
@PublishedApi
internal object LongResultHandler1 : (NavigationResultScope<Long, NavigationKey.WithResult<Long>>) -> Unit {
    /**
     * The body is empty, so the scope is unused and closing has no side effect.
     */
    override fun invoke(scope: NavigationResultScope<Long, NavigationKey.WithResult<Long>>) {}
}
