/*
 * A configuration block for navigation handles keyed by ActivityNavigationKey that changes
 * nothing, so every default setting is kept.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import dev.enro.core.NavigationHandleConfiguration

private object ActivityNavigationConfigurer : (NavigationHandleConfiguration<ActivityNavigationKey>) -> Unit {
    override fun invoke(config: NavigationHandleConfiguration<ActivityNavigationKey>) = Unit
}
