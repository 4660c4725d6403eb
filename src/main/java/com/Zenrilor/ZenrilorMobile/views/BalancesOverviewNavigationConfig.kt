/*
 * Acts as a function that receives the navigation handle configuration for
 * BalancesOverviewNavigationKey and leaves it unchanged, adding no settings.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import dev.enro.core.NavigationHandleConfiguration

/**
 * Configuration for BalancesOverviewNavigationKey.
 */
object BalancesOverviewNavigationConfig : (NavigationHandleConfiguration<BalancesOverviewNavigationKey>) -> Unit {
  override fun invoke(configuration: NavigationHandleConfiguration<BalancesOverviewNavigationKey>) {
  }
}
