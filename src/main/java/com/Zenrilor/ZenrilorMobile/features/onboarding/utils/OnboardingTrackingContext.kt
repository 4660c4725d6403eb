/*
 * Builds onboarding tracking events. Each event is tagged with the onboarding status of `product`,
 * the active funding source's uuid and the funding source status. The injected constructor fixes
 * `product` to TYPE_CARDS and fills both lateinit fields, which `buildEvent` reads.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding.utils

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import javax.inject.Inject

/**
 * Tracking context for onboarding events.
 */
class OnboardingTrackingContext(var product: BankingProduct) : TrackingContext {

    lateinit var dataManager: DataManager
    lateinit var featureAvailability: FeatureAvailability

    /**
     * If the primary constructor is used instead, `dataManager` and `featureAvailability` stay
     * unassigned, and `buildEvent` throws until both are set.
     */
    @Inject
    constructor(dataManager: DataManager, featureAvailability: FeatureAvailability) : this(BankingProduct.TYPE_CARDS) {
        this.dataManager = dataManager
        this.featureAvailability = featureAvailability
    }

    override fun buildEvent(eventName: String): TrackingEvent {
        val event = TrackingEvent(eventName)
        // The status and the funding source id are each added only when non-null. The funding
        // source status is always set, and the value `setFundingSourceStatus` returns is what
        // callers get.
        featureAvailability.getBankingFeature(product).onboardingStatus?.let { event.setOnboardingStatus(it) }
        dataManager.activeFundingSource?.let { event.setFundingSourceId(it.uuid) }
        return event.setFundingSourceStatus(dataManager.fundingSourceStatus)
    }

}
