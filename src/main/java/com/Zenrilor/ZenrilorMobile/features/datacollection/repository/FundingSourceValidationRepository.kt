/*
 * Drives the data collection wizard that validates an existing funding source, always under the
 * P2P banking product. The Factory fixes the funding source id and params for each instance, and
 * the API, job manager and funding source store are injected. Opening the wizard shows the screens
 * already held in the params. Submitting sends the collected data with the funding source id, and
 * the reply either lists further screens or returns a funding source, which is then saved locally.
 * Job status polling turns screens returned for a job into the same result type.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

@StabilityInferred(parameters = 0)
class FundingSourceValidationRepository @AssistedInject constructor(
    @Assisted private val fundingSourceId: String?,
    @Assisted private val params: DataCollectionParams.FSValidationDataCollectionParams,
    private val enrollmentApi: EnrollmentApi,
    private val backgroundJobManager: BackgroundJobManager,
    private val fundingSourceRepository: FundingSourceRepository,
) : DataCollectionWizardRepository {

    @AssistedFactory
    interface Factory {
        fun create(
            fundingSourceId: String?,
            params: DataCollectionParams.FSValidationDataCollectionParams,
        ): FundingSourceValidationRepository
    }

    /**
     * Asks for the processing status of jobId for this funding source. An API failure keeps the
     * server's error title and detail. A success counts only if it carries a "screens" entry.
     */
    override suspend fun checkJobStatus(jobId: String): DataCollectionWizardRepository.Result {
        val productType = BankingProduct.TYPE_P2P
        
        return when (
            val apiResponse =
                enrollmentApi.getFundingSourceValidationJobProcessingStatus(
                    jobId,
                    fundingSourceId,
                    productType,
                )
        ) {
            is EnrollmentApi.ApiResponse.Failure -> {
                DataCollectionWizardRepository.Result.Failure(apiResponse.error.title, apiResponse.error.detail)
            }
            is EnrollmentApi.ApiResponse.Success -> {
                // With the safe cast, a missing entry or one that is not an ArrayList becomes null
                // and so a plain Failure. Type erasure means the cast checks only the list, not
                // its elements.
                val screens = apiResponse.responseData["screens"] as? ArrayList<ScreenResponse>
                if (screens != null) {
                    val result = DataCollectionResult()
                    result.screens = screens.map { it.toScreen() }
                    DataCollectionWizardRepository.Result.DataCollection(result)
                } else {
                    DataCollectionWizardRepository.Result.Failure()
                }
            }
        }
    }

    /**
     * loadingCallback is never invoked, so this path shows no loading step. Status keeps the
     * DataCollectionResult default.
     */
    override suspend fun initiateDataCollection(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
    ): DataCollectionWizardRepository.Result {
        // Screens come straight from the params, no network call
        return DataCollectionWizardRepository.Result.DataCollection(
            DataCollectionResult().apply {
                screens = params.screens
            },
        )
    }

    override suspend fun submitCollectedData(
        loadingCallback: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result,
        dataCollectionWizardData: DataCollectionWizardData,
    ): DataCollectionWizardRepository.Result {
        // The whole submission runs inside loadingCallback, so the caller controls the loading
        // state around the network call.
        return loadingCallback {
            val productType = BankingProduct.TYPE_P2P
            
            when (
                val apiResponse =
                    enrollmentApi
                        .submitCollectedFundingSourceVerificationData(dataCollectionWizardData, productType, fundingSourceId)
            ) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    DataCollectionWizardRepository.Result.Failure(apiResponse.error.title, apiResponse.error.detail)
                }
                is EnrollmentApi.ApiResponse.Success -> {
                    // Every successful API reply requests a foreground refresh before its payload
                    // is examined. This happens even when the payload later maps to a Failure.
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                    val nextScreens = apiResponse.responseData["screens"]
                    val createdFundingSource = apiResponse.responseData["funding_source"]
                    // Screens take precedence over the funding source. If both keys are present,
                    // the funding source is neither saved nor reported.
                    if (nextScreens != null) {
                        // Unlike checkJobStatus, this is a hard cast, so a non-ArrayList value
                        // throws instead of yielding Failure.
                        val screens = nextScreens as ArrayList<ScreenResponse>
                        val result = DataCollectionResult()
                        result.screens = screens.map { it.toScreen() }
                        DataCollectionWizardRepository.Result.DataCollection(result)
                    } else if (createdFundingSource != null) {
                        val fundingSource = createdFundingSource as? FundingSource
                        if (fundingSource != null) {
                            // The funding source is stored locally before the wizard is told its
                            // uuid, so later readers of the repository already see it.
                            fundingSourceRepository.saveFundingSource(fundingSource)
                            DataCollectionWizardRepository.Result.FundingSource(
                                true,
                                fundingSource.uuid,
                            )
                        } else {
                            DataCollectionWizardRepository.Result.Failure()
                        }
                    } else {
                        // A success that has neither "screens" nor "funding_source" ends as a
                        // Failure with default fields.
                        DataCollectionWizardRepository.Result.Failure()
                    }
                }
            }
        }
    }
}
