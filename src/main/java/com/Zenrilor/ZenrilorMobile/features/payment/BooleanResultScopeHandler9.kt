package com.Zenrilor.ZenrilorMobile.features.payment

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Fits the onClosed parameter, so closing without a result is ignored.
 */
object BooleanResultScopeHandler9 : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
        // Intentionally does nothing
    }
}
