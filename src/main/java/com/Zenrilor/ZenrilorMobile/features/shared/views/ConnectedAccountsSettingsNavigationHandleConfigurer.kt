/*
 * Supplies a no-op configuration callback for navigation handles keyed by
 * ConnectedAccountsSettingsNavigationKey, as a singleton that can be passed wherever such a
 * configuration function is expected.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

public object ConnectedAccountsSettingsNavigationHandleConfigurer :
    Function1<NavigationHandleConfiguration<ConnectedAccountsSettingsNavigationKey>,
    Unit> {
    // Default configuration: nothing to configure.
    override fun invoke(configuration: NavigationHandleConfiguration<ConnectedAccountsSettingsNavigationKey>) {
    }
}
