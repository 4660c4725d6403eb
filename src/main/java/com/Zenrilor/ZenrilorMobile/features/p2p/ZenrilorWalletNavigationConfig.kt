/*
 * Supplies a configuration callback for navigation handles keyed by wallet navigation keys;
 * invoking it leaves the configuration unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import dev.enro.core.NavigationHandleConfiguration

public object ZenrilorWalletNavigationConfig : (NavigationHandleConfiguration<ZenrilorWalletNavigationKey>) -> Unit {
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorWalletNavigationKey>) {
    }
}
