/*
 * Acts as the configuration block for ZenrilorCardsNavigationKey handles, and because it is a
 * singleton object, every caller shares one instance.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey

import dev.enro.core.NavigationHandleConfiguration

object ZenrilorCardsNavigationConfiguration :
    (NavigationHandleConfiguration<ZenrilorCardsNavigationKey>) -> Unit {
    // No extra configuration for this navigation key
    override fun invoke(configuration: NavigationHandleConfiguration<ZenrilorCardsNavigationKey>) {
    }
}
