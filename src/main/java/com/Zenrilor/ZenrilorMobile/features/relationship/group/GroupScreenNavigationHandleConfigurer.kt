/*
 * Provides a singleton handler for navigation handle configuration keyed by
 * GroupWithoutHeaderDetailNavigationKey. Its invoke body is empty, so applying it leaves the
 * configuration exactly as it was passed in.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.GroupWithoutHeaderDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration
import kotlin.jvm.functions.Function1

object GroupScreenNavigationHandleConfigurer : Function1<NavigationHandleConfiguration<GroupWithoutHeaderDetailNavigationKey>, Unit> {
    // Default configuration: nothing to set up
    override fun invoke(configuration: NavigationHandleConfiguration<GroupWithoutHeaderDetailNavigationKey>) {
    }
}
