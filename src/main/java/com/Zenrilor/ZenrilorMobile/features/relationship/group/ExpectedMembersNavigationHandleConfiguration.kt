/*
 * Supplies the configuration callback for the navigation handle keyed by
 * ExpectedMembersNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.ExpectedMembersNavigationKey
import dev.enro.core.NavigationHandleConfiguration

/**
 * Empty configuration for the NavigationHandle
 * */
object ExpectedMembersNavigationHandleConfiguration :
    Function1<NavigationHandleConfiguration<ExpectedMembersNavigationKey>, Unit> {
    /**
     * Applies no settings to the configuration it receives.
     */
    override fun invoke(configuration: NavigationHandleConfiguration<ExpectedMembersNavigationKey>) = Unit
}
