/*
 * Defines a configuration function for navigation handles keyed by the wallet card details key;
 * invoke makes no change to the configuration and returns at once.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object NavigationHandleConfigurationAction : Function1<NavigationHandleConfiguration<ZenrilorWalletCardDetailsNavigationKey>, Unit> {
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorWalletCardDetailsNavigationKey>) {
    }
}
