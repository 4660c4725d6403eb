package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default onClosed callback for [String] results; does nothing.
 */
object onResultHandler : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    /**
     * This takes only the scope and no result value, so it has the onClosed shape. The body is
     * empty.
     */
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {

    }
}
