/*
 * Tags the top-up settings header's tracking event with the current top-up funding source's state,
 * or null when no source is set.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class TopUpSettingsHeaderLogEvent(private val screen: ZenrilorWalletCardSetupTopUpScreen) :
    (TrackingEvent) -> Unit {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.state = screen.viewModel.topUpFundingSource?.state
    }
}
