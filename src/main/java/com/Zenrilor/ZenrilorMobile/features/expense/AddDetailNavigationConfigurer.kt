/*
 * A single shared configuration callback for navigation handles keyed by AddDetailNavigationKey,
 * which leaves the handle configuration unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object AddDetailNavigationConfigurer : Function1<NavigationHandleConfiguration<AddDetailNavigationKey>, Unit> {
    override fun invoke(it: NavigationHandleConfiguration<AddDetailNavigationKey>) {
        // Default configuration: nothing extra is configured.
    }
}
