/*
 * Provides a callback for configuring ChangePaymentNavigationKey navigation handles whose invoke
 * applies no settings to the lazy configuration.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

object NavigationHandleConfigurationNoOp : (LazyNavigationHandleConfiguration<ChangePaymentNavigationKey>) -> Unit {
    override fun invoke(configuration: LazyNavigationHandleConfiguration<ChangePaymentNavigationKey>) {
    }
}
