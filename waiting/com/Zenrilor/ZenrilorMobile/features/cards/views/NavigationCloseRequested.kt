/*
 * Close-request handler for the top-up navigation key that treats closing the screen like pressing
 * its secondary button.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import dev.enro.core.TypedNavigationHandle

internal class NavigationCloseRequested(private val screen: ZenrilorWalletCardSetupTopUpScreen) :
    (TypedNavigationHandle<ZenrilorWalletCardSetupTopUpNavigationKey>) -> Unit {
    override fun invoke(typedNavigationHandle: TypedNavigationHandle<ZenrilorWalletCardSetupTopUpNavigationKey>) {
        // Delegating here makes closing and the secondary button share one code path.
        screen.secondaryButtonPressedAction()
    }
}
