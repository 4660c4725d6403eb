/*
 * Copies the state of the view model's current top-up funding source onto a tracking event, or
 * null when there is none.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class AddFundingSourceLogEvent(private val screen: ZenrilorWalletCardSetupTopUpScreen) : (TrackingEvent) -> Unit {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.state = screen.viewModel.topUpFundingSource?.state
    }
}
