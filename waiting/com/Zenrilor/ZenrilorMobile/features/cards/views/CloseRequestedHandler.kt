/*
 * Turns a close request from the navigation handle into the screen's back-press action, so closing
 * and pressing back take the same path.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import dev.enro.core.TypedNavigationHandle

internal class CloseRequestedHandler(
    private val screen: ZenrilorWalletCardSetupVirtualCardScreen
) : Function1<TypedNavigationHandle<ZenrilorWalletCardSetupVirtualCardNavigationKey>, Unit> {
    override fun invoke(handle: TypedNavigationHandle<ZenrilorWalletCardSetupVirtualCardNavigationKey>) {
        // The handle is not read; the outcome depends only on the screen.
        screen.onBackPressedAction()
    }
}
