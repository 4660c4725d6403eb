/*
 * Navigation handle configuration for the group settings key whose invoke body is empty, so it
 * leaves the configuration untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object GroupSettingsNavigationConfiguration: Function1<NavigationHandleConfiguration<GroupSettingsNavigationKey>, Unit> {
    override fun invoke(configuration: NavigationHandleConfiguration<GroupSettingsNavigationKey>) {}
}
