/*
 * Supplies a navigation-handle configuration function for the payment balance chooser key that
 * applies no settings.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceChooserNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object DefaultNavigationHandleConfiguration:
    (NavigationHandleConfiguration<PaymentBalanceChooserNavigationKey>) -> Unit {
    /**
     * The body is empty, so the configuration passed in stays unchanged.
     */
    override fun invoke(configuration: NavigationHandleConfiguration<PaymentBalanceChooserNavigationKey>) {
    }
}
