/*
 * Supplies a no-op close callback for channels that return a Pair of AccountSettingsAction and
 * String, as a singleton object that can be passed where a function of that scope type is
 * expected, such as onClosed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object ConnectedAccountsSettingsActionResultClosedHandler :
    Function1<NavigationResultScope<Pair<AccountSettingsAction,
    String>,
    NavigationKey.WithResult<Pair<AccountSettingsAction,
    String>>>,
    Unit> {
    // Default close handler: does nothing.
    override fun invoke(scope: NavigationResultScope<Pair<AccountSettingsAction,
            String>,
    NavigationKey.WithResult<Pair<AccountSettingsAction,
            String>>>) {
    }
}
