/*
 * Dialog callback that builds a P2P tracking event called eventName from the onboarding tracking
 * context and logs it through the GroupScreen.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.afollestad.materialdialogs.MaterialDialog

internal class P2PInviteErrorDialogAction(
    private val screen: GroupScreen,
    private val trackingContext: OnboardingTrackingContext,
    private val eventName: String
) : (MaterialDialog) -> Unit {
    /**
     * The dialog argument is unused: only the constructor values decide which event is built and
     * where it is logged.
     */
    override fun invoke(it: MaterialDialog) {
        val event = trackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName)
        screen.logEvent(event)
    }

}
