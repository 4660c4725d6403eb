package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

/**
 * Being an object, one shared instance configures every card details navigation handle.
 */
object ZenrilorCardDetailsNavigationHandleDefault : (NavigationHandleConfiguration<ZenrilorCardDetailsNavigationKey>) -> Unit{
    // Default navigation handle configuration for the card details screen; applies nothing.
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorCardDetailsNavigationKey>) {
    }
}
