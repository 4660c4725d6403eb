/*
 * Serves as a configuration callback for navigation handles keyed by GroupDetailNavigationKey. Its
 * body is empty, so invoking it leaves the configuration unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object NavigationHandleConfigurator : (NavigationHandleConfiguration<GroupDetailNavigationKey>) -> Unit {
    override fun invoke(configuration: NavigationHandleConfiguration<GroupDetailNavigationKey>) {

    }

}
