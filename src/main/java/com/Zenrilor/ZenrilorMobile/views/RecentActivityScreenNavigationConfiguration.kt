/*
 * Supplies an empty configuration block for RecentActivityNavigationKey navigation handles, so
 * defaults apply.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import dev.enro.core.NavigationHandleConfiguration

internal val RecentActivityScreenNavigationConfiguration: NavigationHandleConfiguration<RecentActivityNavigationKey>.() -> Unit =
  {}
