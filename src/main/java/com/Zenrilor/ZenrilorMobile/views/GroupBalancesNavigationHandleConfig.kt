package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

/**
 * Default navigation handle configuration for the group balances view model; it configures nothing.
 */
internal object GroupBalancesNavigationHandleConfig: (LazyNavigationHandleConfiguration<BalancesOverviewNavigationKey>) -> Unit{
    /**
     * Does nothing, so the group balances handle keeps the library's default configuration.
     */
    override fun invoke(handle: LazyNavigationHandleConfiguration<BalancesOverviewNavigationKey>) {
    }
}
