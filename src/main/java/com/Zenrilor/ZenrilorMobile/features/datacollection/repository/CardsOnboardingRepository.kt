/*
 * Runs the wallet-cards data collection wizard by delegating every step to
 * EnrollmentOnboardingRepository with the WALLET_CARDS product and the entry point supplied
 * through the assisted Factory. Starting collection returns a passed result at once when the
 * feature needs no onboarding. Otherwise it loads the initial screens inside the caller's loading
 * callback, and for a not-started status it puts an account tour screen in front. Submission
 * likewise returns early when nothing is pending, and job status checks pass straight through.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionFlow
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * The entryPoint may be null and is forwarded unchanged to both the screen load and the
 * submission.
 */
class CardsOnboardingRepository @AssistedInject constructor(
    @Assisted private val entryPoint: String?,
    private val featureAvailability: FeatureAvailability,
    private val enrollmentOnboardingRepository: EnrollmentOnboardingRepository
) : DataCollectionWizardRepository {

    override suspend fun checkJobStatus(jobId: String): DataCollectionWizardRepository.Result {
        return enrollmentOnboardingRepository.checkJobStatus(
            jobId = jobId,
            product = BankingProduct.WALLET_CARDS
        )
    }

    override suspend fun initiateDataCollection(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result
    ): DataCollectionWizardRepository.Result {
        // The needsOnboarding flag is read on every call, and when it is false loadingCallback is
        // never invoked, so the caller's loading block does not run.
        if (!featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).needsOnboarding) return enrollmentOnboardingRepository.buildPassedResult()

        return loadingCallback {
            val onboardingResult = enrollmentOnboardingRepository.loadInitialScreens(
                product = BankingProduct.WALLET_CARDS,
                entryPoint = entryPoint
            )

            // Any other result type, such as Failure, skips this branch and is returned unchanged
            // as the block's last expression.
            if (onboardingResult is DataCollectionWizardRepository.Result.DataCollection) {
                val onboardingScreens = mutableListOf<Screen>()
                val dataCollectionResult = onboardingResult.dataCollectionResult

                // Only the exact string "not_started" gets the tour screen; any other status,
                // including null, takes the plain path below.
                if (dataCollectionResult.status == "not_started") {
                    val cardsFeature = featureAvailability.getAdFeature("wallet_cards")
                    // The explainer screen is only checked for presence: when it is null the whole
                    // load becomes a Failure with no title or message.
                    if (cardsFeature.walletCardExplainerScreen == null) return@loadingCallback DataCollectionWizardRepository.Result.Failure()
                    // New card users first see the account tour, then the regular onboarding screens
                    onboardingScreens.add(Screen("wallet_card_account_tour"))
                    // The loaded screens keep their order behind the tour, so a load returning [A,
                    // B] yields [tour, A, B].
                    onboardingScreens.addAll(dataCollectionResult.screens)
                    return@loadingCallback DataCollectionWizardRepository.Result.DataCollection(
                        DataCollectionResult().apply {
                            screens = onboardingScreens
                            status = dataCollectionResult.status
                        }
                    )
                }

                // Only screens and status are copied onto the new DataCollectionResult; its other
                // fields keep whatever defaults its constructor gives them.
                onboardingScreens.addAll(dataCollectionResult.screens)
                return@loadingCallback DataCollectionWizardRepository.Result.DataCollection(
                    DataCollectionResult().apply {
                        screens = onboardingScreens
                        status = dataCollectionResult.status
                    }
                )
            }

            onboardingResult
        }
    }

    override suspend fun submitCollectedData(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
        dataCollectionWizardData: DataCollectionWizardData
    ): DataCollectionWizardRepository.Result {
        // With no pending data the passed result is returned without running loadingCallback or
        // calling the enrollment repository.
        if (!dataCollectionWizardData.hasPendingData) {
            return enrollmentOnboardingRepository.buildPassedResult()
        }
        return loadingCallback {
            enrollmentOnboardingRepository.submitCollectedData(
                dataCollectionFlow = DataCollectionFlow.FLOW_CARDS_KYC,
                bankingProduct = BankingProduct.WALLET_CARDS,
                entryPoint = entryPoint,
                dataCollectionWizardData = dataCollectionWizardData
            )
        }
    }

    /**
     * Dagger supplies the feature and enrollment dependencies, while the caller passes only the
     * entry point to create.
     */
    @AssistedFactory
    fun interface Factory {

        fun create(entryPoint: String?): CardsOnboardingRepository
    }
}
