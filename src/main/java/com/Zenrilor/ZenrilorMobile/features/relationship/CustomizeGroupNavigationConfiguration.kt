/*
 * Supplies a navigation handle configuration for CustomizeGroupNavigationKey that leaves it
 * unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey
import dev.enro.core.NavigationHandleConfiguration

/** Default navigation handle configuration; configures nothing */
object CustomizeGroupNavigationConfiguration : (NavigationHandleConfiguration<CustomizeGroupNavigationKey>) -> Unit {
    /**
     * The empty body keeps every setting the handle already has.
     */
    override fun invoke(configuration: NavigationHandleConfiguration<CustomizeGroupNavigationKey>) {
    }
}
