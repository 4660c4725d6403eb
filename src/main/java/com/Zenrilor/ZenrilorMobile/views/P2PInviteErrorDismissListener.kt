/*
 * Logs a P2P tracking event when the invalid-invitee error dialog is dismissed. The event is built
 * by the onboarding tracking context given at construction, and the dialog argument itself is not
 * used.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.afollestad.materialdialogs.MaterialDialog

class P2PInviteErrorDismissListener(
    private val screen: FriendshipScreen,
    private val trackingContext: OnboardingTrackingContext
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        screen.logEvent(trackingContext.buildEvent(BankingProduct.TYPE_P2P, "P2P: invalid invitee dismissed"))
    }
}
