/*
 * Runs the P2P onboarding wizard and passes the network work to EnrollmentOnboardingRepository,
 * always with the P2P product type. When onboarding is needed and not yet started, the first step
 * places one introductory tour screen ahead of the fetched screens. The tour is chosen from the
 * entry point and the payment details, which it carries along as its data. When onboarding is not
 * needed, or the user has nothing pending to submit, a passed result is returned with no network
 * call. The Factory provides the per-launch payment and entry values.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionFlow
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class P2POnboardingRepository @AssistedInject constructor(
    @Assisted private val entryPoint: String?,
    @Assisted private val paymentValue: PaymentValue?,
    @Assisted private val paymentId: Long?,
    @Assisted private val incentiveOffered: Boolean?,
    @Assisted("payment_request_id") private val paymentRequestId: String?,
    private val featureAvailability: FeatureAvailability,
    private val enrollmentOnboardingRepository: EnrollmentOnboardingRepository,
) : DataCollectionWizardRepository {

    @AssistedFactory
    interface Factory {
        /**
         * The "payment_request_id" qualifier must match the constructor's. This lets Dagger tell
         * paymentRequestId apart from entryPoint, since both are String?.
         */
        fun create(
            entryPoint: String?,
            paymentValue: PaymentValue?,
            paymentId: Long?,
            incentiveOffered: Boolean?,
            @Assisted("payment_request_id") paymentRequestId: String?,
        ): P2POnboardingRepository
    }

    override suspend fun checkJobStatus(jobId: String): DataCollectionWizardRepository.Result {
        return enrollmentOnboardingRepository.checkJobStatus(jobId, BankingProduct.TYPE_P2P)
    }

    override suspend fun initiateDataCollection(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
    ): DataCollectionWizardRepository.Result {
        // This feature check runs before loadingCallback, so the passed result at the end of the
        // method is returned without any loading step.
        return if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
            loadingCallback {
                val fetchedResult = enrollmentOnboardingRepository.loadInitialScreens(BankingProduct.TYPE_P2P, entryPoint)
                // Any result that is not DataCollection, such as a failure, is passed through
                // unchanged at the else branch.
                if (fetchedResult is DataCollectionWizardRepository.Result.DataCollection) {
                    val finalScreens = mutableListOf<Screen>()
                    // The tour is added only for "not_started". Any other status yields just the
                    // fetched screens.
                    if (fetchedResult.dataCollectionResult.status == "not_started") {
                        // The cast only relabels the map. Values such as paymentId or paymentValue
                        // may still be null inside it.
                        @Suppress("UNCHECKED_CAST")
                        val bundle = mapOf(
                            "payment_value" to paymentValue,
                            "payment_id" to paymentId,
                            "incentive_offered" to incentiveOffered,
                            "payment_request_id" to paymentRequestId,
                        ) as Map<String, Any>
                        // The payment_request entry point always wins, even when payment details
                        // are present.
                        if (entryPoint == "payment_request") {
                            finalScreens.add(Screen(type = "payment_request_tour", data = bundle))
                        } else if (paymentId == null && (paymentValue?.amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
                            finalScreens.add(Screen(type = "p2p_generic_tour", data = bundle))
                        } else {
                            finalScreens.add(Screen(type = "p2p_tour", data = bundle))
                        }
                    }
                    // The tour screen, if any, comes first, followed by the fetched screens in
                    // their original order.
                    finalScreens.addAll(fetchedResult.dataCollectionResult.screens)
                    DataCollectionWizardRepository.Result.DataCollection(
                        DataCollectionResult().apply {
                            screens = finalScreens
                            // The fetched status is copied over so callers still see whether
                            // onboarding had started.
                            status = fetchedResult.dataCollectionResult.status
                        },
                    )
                } else {
                    fetchedResult
                }
            }
        } else {
            enrollmentOnboardingRepository.buildPassedResult()
        }
    }

    override suspend fun submitCollectedData(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
        dataCollectionWizardData: DataCollectionWizardData,
    ): DataCollectionWizardRepository.Result {
        // Without pending data, the method skips both the loading callback and the submission.
        return if (dataCollectionWizardData.hasPendingData) {
            loadingCallback {
                enrollmentOnboardingRepository.submitCollectedData(
                    DataCollectionFlow.FLOW_P2P_KYC,
                    BankingProduct.TYPE_P2P,
                    entryPoint,
                    dataCollectionWizardData,
                )
            }
        } else {
            enrollmentOnboardingRepository.buildPassedResult()
        }
    }
}
