/*
 * Fills a tracking event with three fields: the funding source's id as the method, a readable
 * status description and the source's state. The screen's context is used to look up the source's
 * generic data.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class FundingSourceLogEventStatus(
    private val topUpFundingSource: TopUpFundingSource,
    private val screen: ZenrilorWalletCardSetupTopUpScreen
) : (TrackingEvent) -> Unit {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.method = topUpFundingSource.fundingSourceId
        // If the generic data or its status is null, the safe calls stop there and messageStatus
        // is set to null.
        trackingEvent.messageStatus =
            topUpFundingSource.getGenericFundingSourceData(screen.requireContext())?.status?.let {
                FundingSource.Status.getStatusDescription(it.status)
            }
        trackingEvent.state = topUpFundingSource.state
    }

}
