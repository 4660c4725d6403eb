/*
 * Supplies a navigation-handle configuration for group settings keys that leaves the lazy
 * configuration unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

/**
 * As a function object, it can be passed wherever a configuration lambda for this key is expected.
 */
object GroupSettingsNavigationConfig : (LazyNavigationHandleConfiguration<GroupSettingsNavigationKey>) -> Unit {

    // Default configuration: nothing to set up.
    override fun invoke(configuration: LazyNavigationHandleConfiguration<GroupSettingsNavigationKey>) {
    }
}
