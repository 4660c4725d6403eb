/*
 * Sets the same three fields as FundingSourceLogEventStatus: the source id as the method, a status
 * description taken from the generic data, and the source's state.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class FundingSourceLogEventStatusAlt(
    private val topUpFundingSource: TopUpFundingSource,
    private val screen: ZenrilorWalletCardSetupTopUpScreen
) : (TrackingEvent) -> Unit {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.method = topUpFundingSource.fundingSourceId
        // A null generic-data result or a null status leaves messageStatus null rather than
        // failing.
        trackingEvent.messageStatus =
            topUpFundingSource.getGenericFundingSourceData(screen.requireContext())?.status?.let {
                FundingSource.Status.getStatusDescription(it.status)
            }
        trackingEvent.state = topUpFundingSource.state
    }
}
