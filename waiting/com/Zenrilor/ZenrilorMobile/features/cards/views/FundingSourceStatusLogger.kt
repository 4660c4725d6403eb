/*
 * Copies the view model's top-up funding source details into a tracking event; with no source set,
 * the event is left unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class FundingSourceStatusLogger(
    private val screen: ZenrilorWalletCardSetupTopUpScreen
) : (TrackingEvent) -> Unit {

    override fun invoke(event: TrackingEvent) {
        screen.viewModel.topUpFundingSource?.run {
            event.method = this.fundingSourceId
            // Stays null when the generic data or its status is missing.
            event.messageStatus = this.getGenericFundingSourceData(screen.requireContext())?.status?.let {
                FundingSource.Status.getStatusDescription(it.status)
            }
            event.state = this.state
        }
    }
}
