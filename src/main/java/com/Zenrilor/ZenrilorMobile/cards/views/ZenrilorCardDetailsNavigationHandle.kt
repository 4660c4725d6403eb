/*
 * A singleton function that receives the navigation handle configuration for the card details key,
 * so it can be passed wherever that configuration lambda is expected.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object ZenrilorCardDetailsNavigationHandle : (NavigationHandleConfiguration<ZenrilorCardDetailsNavigationKey>) -> Unit {
    override fun invoke(config: NavigationHandleConfiguration<ZenrilorCardDetailsNavigationKey>) {
        with(config) {
        }
    }
}
