/*
 * Builds the wizard repository that matches the kind of DataCollectionParams, passing each
 * variant's own fields to the assisted factory of its repository. The when is used as a value and
 * has no else branch, so it compiles only while it covers every subtype, and a new subtype needs a
 * branch here.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams.CardsDataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams.FSValidationDataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams.P2PDataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams.PhysicalCardsDataCollectionParams
import javax.inject.Inject

class DataCollectionWizardRepositoryFactory @Inject constructor(
    private val cardsRepositoryFactory: CardsOnboardingRepository.Factory,
    private val fundingSourceRepositoryFactory: FundingSourceValidationRepository.Factory,
    private val p2pRepositoryFactory: P2POnboardingRepository.Factory,
    private val physicalCardsRepositoryFactory: PhysicalCardOnboardingRepository.Factory
) {

    fun createRepository(params: DataCollectionParams): DataCollectionWizardRepository = when(params) {
        is CardsDataCollectionParams ->
            cardsRepositoryFactory.create(params.entryPoint)

        is P2PDataCollectionParams ->
            p2pRepositoryFactory.create(
                params.entryPoint,
                params.paymentValue,
                params.paymentId,
                params.incentiveOffered,
                params.paymentRequestId
            )

        is FSValidationDataCollectionParams ->
            fundingSourceRepositoryFactory.create(params.fundingSourceId, params)

        is PhysicalCardsDataCollectionParams ->
            physicalCardsRepositoryFactory.create(params.walletCardAccountId)
    }
}
