/*
 * Supplies a navigation-handle configuration callback for the funds-flow key that does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowNavigationKey
import dev.enro.core.NavigationHandleConfiguration

private object NavigationHandleConfigurer:
    (NavigationHandleConfiguration<ZenrilorP2PFundsFlowNavigationKey>) -> Unit {
    /**
     * Empty body: invoking leaves the configuration untouched.
     */
    override fun invoke(p1: NavigationHandleConfiguration<ZenrilorP2PFundsFlowNavigationKey>) {}
}
