package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default onClosed callback for `Pair<String, Int>` results; does nothing.
 */
object OnCloseHandler : (NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>) -> Unit {
    /**
     * The body is empty, so a close without a result has no effect. The function type matches the
     * onClosed parameter.
     */
    override fun invoke(scope: NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>) {

    }
}
