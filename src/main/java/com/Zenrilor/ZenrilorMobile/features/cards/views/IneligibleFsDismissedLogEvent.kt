/*
 * Bound to one funding source when built; each call copies that source's state onto the given
 * tracking event.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

internal class IneligibleFsDismissedLogEvent(private val topUpFundingSource: TopUpFundingSource) : (TrackingEvent) -> Unit {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.state = topUpFundingSource.state
    }
}
