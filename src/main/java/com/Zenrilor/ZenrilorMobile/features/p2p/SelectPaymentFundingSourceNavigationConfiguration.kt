package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceNavigationKey
import dev.enro.core.NavigationHandleConfiguration

// This sets up how the fragment should handle navigation keys (no-op here)
internal object SelectPaymentFundingSourceNavigationConfiguration :
    Function1<NavigationHandleConfiguration<SelectPaymentFundingSourceNavigationKey>, Unit> {
    /**
     * Handles for SelectPaymentFundingSourceNavigationKey get no extra settings from this.
     */
    override fun invoke(
        configuration: NavigationHandleConfiguration<SelectPaymentFundingSourceNavigationKey>
    ) {
        // Empty configuration
    }
}
