/*
 * Supplies a second, separate no-op close callback for Boolean-result channels, a singleton with
 * the same behaviour as the other Boolean handler.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object ConnectedAccountsSettingsSecondBooleanResultClosedHandler :
    Function1<NavigationResultScope<Boolean,
    NavigationKey.WithResult<Boolean>>,
    Unit> {
    // Default close handler: does nothing.
    override fun invoke(scope: NavigationResultScope<Boolean,
    NavigationKey.WithResult<Boolean>>) {
    }
}
