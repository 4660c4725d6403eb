/*
 * Close handler for String result channels; its invoke does nothing, so closing without a result
 * is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object StringResultClosedHandler : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
    }
}
