/*
 * Builds tracking events that carry onboarding status and funding source details. Both buildEvent
 * overloads produce one TrackingEvent. The wizard overload calls the product overload first and
 * then adds the phone confirmation status to the same event. The funding source ID and status come
 * from the repository. Multi-source lookups are used when the multiple_funding_sources ad feature
 * is visible, and single-source lookups otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import javax.inject.Inject

/**
 * Used to provide contextual data for tracking onboarding events.
 * It contains onboarding and funding source info and can be used to build tracking events enriched with the required context.
 */
class OnboardingTrackingContext @Inject constructor(
    val featureAvailability: FeatureAvailability,
    val fundingSourceRepository: FundingSourceRepository
) {
    /**
     * Onboarding status and fromScreen are set only when they are non-null. The funding source ID
     * and status are set on every call, even when the ID is null.
     */
    fun buildEvent(product: BankingProduct, eventName: String, fromScreen: String? = null): TrackingEvent {
        val event = TrackingEvent(eventName).apply {
            featureAvailability.getBankingFeature(product).onboardingStatus?.let { setOnboardingStatus(it) }
            setFundingSourceId(getFundingSourceID())
            setFundingSourceStatus(getFundingSourceStatus())
            fromScreen?.let { setFromScreen(it) }
        }
        return event
    }

    /**
     * The JvmName keeps this getter from clashing with the explicit getFundingSourceID(), which
     * would otherwise have the same JVM signature.
     */
    @get:JvmName("fundingSourceID") val fundingSourceID get() = getFundingSourceID()
    fun getFundingSourceID(): String? {
        // The flag is read on every call. In single-source mode the ID is null when the repository
        // has no active bank funding source.
        return if (featureAvailability.getAdFeature("multiple_funding_sources").visible) {
            fundingSourceRepository.getMultiFundingSourceUUID()
        } else {
            fundingSourceRepository.activeBankFundingSource.value?.uuid
        }
    }

    fun getFundingSourceStatus(): String {
        return if (featureAvailability.getAdFeature("multiple_funding_sources").visible) {
            fundingSourceRepository.getMultiFundingSourceStatus()
        } else {
            fundingSourceRepository.getSingleFundingSourceStatus()
        }
    }

    /**
     * The parameter order differs from the product overload, and here fromScreen has no default.
     */
    fun buildEvent(
        dataCollectionWizardViewModel: DataCollectionWizardViewModel,
        fromScreen: String?,
        eventName: String
    ): TrackingEvent {
        val event = buildEvent(dataCollectionWizardViewModel.getProduct(), eventName, fromScreen)
        return event.apply {
            setPhoneConfirmed(dataCollectionWizardViewModel.dataCollectionWizardData.getPhoneConfirmationStatus())
        }
    }
}
