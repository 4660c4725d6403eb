package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

/**
 * Default navigation handle configuration for the friend balances view model; it configures nothing.
 */
internal object FriendBalancesNavigationHandleConfig: (LazyNavigationHandleConfiguration<BalancesOverviewNavigationKey>) -> Unit {
    /**
     * Body is empty, so the lazily configured handle keeps the navigation library's defaults.
     */
    override fun invoke(handle: LazyNavigationHandleConfiguration<BalancesOverviewNavigationKey>) {
    }
}
