/*
 * Supplies a navigation handle configuration block for the deposit funds flow key that leaves the
 * configuration untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey

import dev.enro.core.NavigationHandleConfiguration

/*
 * Provide no-op configuration for the NavigationHandle.
 */
internal object NoOpNavigationHandleConfiguration : (NavigationHandleConfiguration<ZenrilorP2PDepositFundsFlowNavigationKey>) -> Unit {
    /**
     * Empty body, so no result handlers or other settings are registered on the handle.
     */
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorP2PDepositFundsFlowNavigationKey>) {}
}
