package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData

/**
 * Contract shared by each onboarding flow. Implementations run their slow work through
 * loadingCallback.
 */
interface DataCollectionWizardRepository {

    /**
     * Outcome of every wizard call: screens to collect, a funding-source outcome, or a failure
     * whose title and message may be null.
     */
    sealed class Result {

        class DataCollection(val dataCollectionResult: DataCollectionResult) : Result()

        class FundingSource(val created: Boolean, val data: String) : Result()

        class Failure(val title: String? = null, val message: String? = null) : Result()
    }

    /**
     * Responsible for informing if there are onboarding questions required and send them to the UI
     * @param loadingCallback : callback that runs the given loading block
     */
    suspend fun initiateDataCollection(
        loadingCallback: suspend (suspend () -> Result) -> Result
    ): Result

    /**
     * Called when the UI has sent data to fulfil
     * @param loadingCallback : callback that runs the given loading block
     * @param dataCollectionWizardData : data to be submitted by client
     */
    suspend fun submitCollectedData(
        loadingCallback: suspend (suspend () -> Result) -> Result,
        dataCollectionWizardData: DataCollectionWizardData
    ): Result

    /**
     * Check data collection wizard job status
     * @param jobId : id to check status job
     */
    suspend fun checkJobStatus(jobId: String): Result
}
