/*
 * Configuration callback for the payment-details navigation handle with an empty body, so passing
 * it applies no extra setup to the handle.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object PaymentDetailsNavigationConfigurator : (NavigationHandleConfiguration<PaymentDetailsNavigationKey>) -> Unit {
    override fun invoke(
        configuration: NavigationHandleConfiguration<PaymentDetailsNavigationKey>
    ) {
    }
}
