/*
 * A navigation handle setup for ConsolidatedPaymentNavigationKey that does nothing, to pass where
 * Enro expects a configuration block but no options are needed.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

object ConsolidatedPaymentNavigationConfiguration : (LazyNavigationHandleConfiguration<ConsolidatedPaymentNavigationKey>) -> Unit {
    override fun invoke(configuration: LazyNavigationHandleConfiguration<ConsolidatedPaymentNavigationKey>) {
        // default configuration: nothing to set up
    }
}
