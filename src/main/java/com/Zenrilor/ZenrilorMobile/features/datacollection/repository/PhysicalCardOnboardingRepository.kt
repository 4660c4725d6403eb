/*
 * Runs a physical wallet card onboarding through a data collection wizard: initiateDataCollection
 * creates the onboarding, submitCollectedData posts gathered answers and checkJobStatus polls a
 * processing job. Each enrollment response goes through processApiResponse, which stores the
 * onboarding id from the returned request and maps its screens into a wizard result. When no
 * screens are left, the wallet card account and its cards are reloaded through the core API into
 * the data manager. The onboarding id is set only by a successful response, so
 * initiateDataCollection must succeed before checkJobStatus or a submit with pending data.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.PhysicalWalletCardRequest
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class PhysicalCardOnboardingRepository @AssistedInject constructor(
    @Assisted val walletCardAccountId: String,
    private val enrollmentApi: EnrollmentApi,
    val dataManager: DataManager,
    val modernCoreApi: ModernCoreApi,
) : DataCollectionWizardRepository {
    /**
     * Assigned only in processApiResponse; reading it before any successful response throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingId: String

    private suspend fun processApiResponse(response: EnrollmentApi.ApiResponse): DataCollectionWizardRepository.Result {
        return when (response) {
            is EnrollmentApi.ApiResponse.Success -> {
                // A missing entry, or one of another type, gives a Failure with no title or detail
                // and leaves onboardingId as it was.
                val physicalWalletCardRequest =
                    response.responseData["physical_wallet_card_request"] as? PhysicalWalletCardRequest
                        ?: return DataCollectionWizardRepository.Result.Failure()

                // Each successful response overwrites the id, so later calls use the most recent
                // request's id.
                onboardingId = physicalWalletCardRequest.id

                val result =
                    DataCollectionResult().apply {
                        screens = physicalWalletCardRequest.screens.map { it.toScreen() }
                    }

                // An empty screen list means nothing is left to collect, so the cached account is
                // refreshed before the empty result is returned.
                if (result.screens.isEmpty()) {
                    refreshWalletCardAccount()
                }

                DataCollectionWizardRepository.Result.DataCollection(result)
            }

            is EnrollmentApi.ApiResponse.Failure -> {
                DataCollectionWizardRepository.Result.Failure(response.error.title, response.error.detail)
            }
        }
    }

    /**
     * Cards are saved before the account, and only when the response has a "data" entry. Failure
     * and precondition responses leave the cache unchanged and report nothing to the caller.
     */
    private suspend fun refreshWalletCardAccount() {
        val event = modernCoreApi.getZenrilorWalletCardAccount(walletCardAccountId)
        when (event) {
            is ModernCoreApi.ApiResponse.Success -> {
                if (event.responseData["data"] != null) {
                    val account = event.responseData["data"] as WalletCardAccount
                    val walletCard = event.responseData["included"] as ArrayList<WalletCard>
                    dataManager.saveWalletCards(walletCard)
                    dataManager.saveWalletCardAccount(account)
                }
            }

            is ModernCoreApi.ApiResponse.Precondition,
            is ModernCoreApi.ApiResponse.Failure,
            -> {
                // Do nothing when we receive a failed or precondition response
            }
        }
    }

    /**
     * Success goes back through processApiResponse, so a finished job with no screens also
     * triggers the account refresh.
     */
    override suspend fun checkJobStatus(jobId: String): DataCollectionWizardRepository.Result {
        val response =
            enrollmentApi.getPhysicalCardJobProcessingStatus(
                onboardingId,
                jobId,
                BankingProduct.WALLET_CARDS,
            )

        return when (response) {
            is EnrollmentApi.ApiResponse.Success -> {
                processApiResponse(response)
            }

            is EnrollmentApi.ApiResponse.Failure -> {
                DataCollectionWizardRepository.Result.Failure(response.error.title, response.error.detail)
            }
        }
    }

    /**
     * The enrollment call runs inside the block given to loadingCallback, which decides when it
     * runs and passes its result back.
     */
    override suspend fun initiateDataCollection(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
    ): DataCollectionWizardRepository.Result {
        return loadingCallback {
            val response =
                enrollmentApi.createPhysicalCardOnboarding(
                    walletCardAccountId,
                    BankingProduct.WALLET_CARDS,
                )

            processApiResponse(response)
        }
    }

    override suspend fun submitCollectedData(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
        dataCollectionWizardData: DataCollectionWizardData,
    ): DataCollectionWizardRepository.Result {
        // Submit any collected data so far. Without pending data, only the wallet card account is refreshed.
        if (dataCollectionWizardData.hasPendingData) {
            // With pending data, the result depends entirely on the submit response, and the
            // account refresh happens only if that response has no screens.
            return loadingCallback {
                val response =
                    enrollmentApi.submitPhysicalCardOnboardingData(
                        onboardingId,
                        dataCollectionWizardData,
                        BankingProduct.WALLET_CARDS,
                    )

                processApiResponse(response)
            }
        }

        refreshWalletCardAccount()
        // An empty DataCollectionResult reports that there are no further screens.
        return DataCollectionWizardRepository.Result.DataCollection(DataCollectionResult())
    }

    @AssistedFactory
    interface Factory {
        /**
         * Only the account id is supplied here; the APIs and the data manager come from injection.
         */
        fun create(walletCardAccountId: String): PhysicalCardOnboardingRepository
    }
}
