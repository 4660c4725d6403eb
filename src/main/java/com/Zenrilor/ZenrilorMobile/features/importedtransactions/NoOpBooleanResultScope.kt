/*
 * Serves as a Boolean result-scope callback that does nothing, for places where a result-channel
 * callback is required but no action is wanted.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NoOpBooleanResultScope : Function1<NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>, Unit> {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
        // no-op result scope
    }
}
