/*
 * Builds tracking events tagged with the cards onboarding status and a funding-source status,
 * acting as a TrackingContext. buildEvent creates the event and adds the onboarding status only
 * when the cards banking feature reports one. It then always adds a funding-source status, taken
 * from the repository call that matches whether the multiple-funding-sources feature is visible.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.utils

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import javax.inject.Inject

class CardsOnboardingTrackingContext @Inject constructor(private val fundingSourceRepository : FundingSourceRepository,
                                                         private val featureAvailability : FeatureAvailability
) : TrackingContext {

    /**
     * Chooses the repository query: the multi-source status when the feature flag is visible,
     * otherwise the single-source status.
     */
    private fun getFundingSourceStatus() = if(featureAvailability.getAdFeature("multiple_funding_sources").isVisible){
                                                fundingSourceRepository.getMultiFundingSourceStatus()
                                           }else{
                                                fundingSourceRepository.getSingleFundingSourceStatus()
                                            }

    override fun buildEvent(eventName: String): TrackingEvent {
        return TrackingEvent(eventName).let { event ->
            featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS).onboardingStatus?.let { onboardingStatus ->
                event.setOnboardingStatus(onboardingStatus)
            }
            // Runs for every event, after the optional onboarding status; as the last expression
            // of let, its result is what buildEvent returns.
            event.setFundingSourceStatus(getFundingSourceStatus())
        }
    }
}
