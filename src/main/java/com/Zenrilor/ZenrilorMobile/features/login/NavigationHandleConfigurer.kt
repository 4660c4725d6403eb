/*
 * Singleton callback for navigation handles keyed by the signup navigation key; invoking it leaves
 * the configuration unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorSignupNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object NavigationHandleConfigurer : (NavigationHandleConfiguration<ZenrilorSignupNavigationKey>) -> Unit {
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorSignupNavigationKey>) {
        // Default configuration: nothing to set up.
    }
}
