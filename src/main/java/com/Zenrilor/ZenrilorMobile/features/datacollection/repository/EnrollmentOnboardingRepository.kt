/*
 * Wraps the enrollment API's onboarding calls for a banking product and turns each response into a
 * DataCollectionWizardRepository.Result. Loading the first screens, polling a job and submitting
 * collected data all follow one path. An API failure becomes a Failure carrying the error title
 * and detail, and a success must hold a DataCollectionResultResponse under "onboarding" or it
 * becomes a bare Failure. Before a successful result is returned, refreshDataIfNecessary compares
 * the returned status with the one stored for the product's feature. When they differ, it writes
 * the new status to the feature metadata and reloads metadata from the core API.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.DataCollectionResultResponse
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionFlow
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import javax.inject.Inject

/**
 * The four dependencies are injected, and the repository holds no state of its own between calls,
 * so each call reads the stored feature status afresh.
 */
class EnrollmentOnboardingRepository @Inject constructor(
    val enrollmentApi: EnrollmentApi,
    val featureAvailability: FeatureAvailability,
    val dataManager: DataManager,
    val modernCoreApi: ModernCoreApi
) {
    // Stores a changed onboarding status in the feature metadata and reloads the metadata
    private suspend fun refreshDataIfNecessary(currentStatus: String?, product: BankingProduct) {
        // A response without a status leaves the stored metadata untouched.
        if (currentStatus == null) {
            return
        }

        val feature = featureAvailability.getBankingFeature(product)
        // Each product maps to the metadata key its status is stored under; for example, TYPE_P2P
        // writes to "zenrilor_p2p".
        val key = when (product) {
            BankingProduct.TYPE_P2P -> "zenrilor_p2p"
            BankingProduct.TRANSACTION_IMPORT -> "transaction_import"
            BankingProduct.WALLET_CARDS -> "wallet_cards"
        }

        // If the feature has no stored status yet, the let block is skipped and nothing is
        // written, so only a change from a known status is synced; for example, stored "pending"
        // and returned "passed" triggers the update, while stored "passed" and returned "passed"
        // does nothing.
        feature.onboardingStatus?.let {
            if (currentStatus != it) {
                // Update onboardingStatus data in Feature Metadata
                featureAvailability.updateOnboardingStatusInFeatureMetadata(
                    dataManager,
                    key,
                    currentStatus
                )
                // Request fresh metadata from core API
                when (val metadataResponse = modernCoreApi.getMetadata()) {
                    is ModernCoreApi.ApiResponse.Failure -> {}
                    is ModernCoreApi.ApiResponse.Precondition -> {}
                    is ModernCoreApi.ApiResponse.Success -> {
                        // A failed or precondition metadata request is ignored, so the local
                        // status write above stays without a reload; a success is saved only when
                        // it holds a "metadata" entry.
                        if (metadataResponse.responseData.containsKey("metadata")) {
                            // Save the updated metadata
                            @Suppress("UNCHECKED_CAST")
                            val metadata =
                                metadataResponse.responseData["metadata"] as HashMap<String, Any>
                            // This runs after the local status write, so the server copy is the
                            // last metadata handed to dataManager.
                            dataManager.saveMetadata(metadata)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a passing result locally without any API call; every other field of the
     * DataCollectionResult keeps its default.
     */
    fun buildPassedResult(): DataCollectionWizardRepository.Result.DataCollection {
        val dataCollectionResult = DataCollectionResult()
        dataCollectionResult.status = "passed"

        return DataCollectionWizardRepository.Result.DataCollection(
            dataCollectionResult = dataCollectionResult
        )
    }

    /**
     * Looks up the processing status of a submitted onboarding job by its id and handles the
     * response the same way as loadInitialScreens and submitCollectedData.
     */
    suspend fun checkJobStatus(
        jobId: String,
        product: BankingProduct
    ): DataCollectionWizardRepository.Result =
        when (val enrollmentResponseData = enrollmentApi.getEnrollmentOnboardingJobProcessingStatus(jobId, product)) {
            is EnrollmentApi.ApiResponse.Failure ->
                DataCollectionWizardRepository.Result.Failure(
                    title = enrollmentResponseData.error.title,
                    message = enrollmentResponseData.error.detail
                )
            is EnrollmentApi.ApiResponse.Success -> {
                // The safe cast yields null both when "onboarding" is missing and when it holds
                // another type, and either case becomes a Failure with the default title and
                // message.
                val dataCollectionReponse = enrollmentResponseData.responseData["onboarding"] as? DataCollectionResultResponse
                if (dataCollectionReponse == null) {
                    DataCollectionWizardRepository.Result.Failure()
                } else {
                    // The refresh suspends before the result is built, so the caller gets the
                    // result only after any metadata update and reload have finished.
                    refreshDataIfNecessary(dataCollectionReponse.status, product)

                    DataCollectionWizardRepository.Result.DataCollection(dataCollectionReponse.asDataCollectionResult())
                }
            }
        }

    suspend fun loadInitialScreens(
        product: BankingProduct,
        entryPoint: String?
    ): DataCollectionWizardRepository.Result {
        // entryPoint may be null and is passed to the API as it is.
        return when (val enrollmentResponseData = enrollmentApi.getOnboardingData(product, entryPoint)) {
            is EnrollmentApi.ApiResponse.Failure -> {
                DataCollectionWizardRepository.Result.Failure(
                    title = enrollmentResponseData.error.title,
                    message = enrollmentResponseData.error.detail
                )
            }
            is EnrollmentApi.ApiResponse.Success -> {
                val dataCollectionReponse = enrollmentResponseData.responseData["onboarding"] as? DataCollectionResultResponse
                if (dataCollectionReponse == null) {
                    DataCollectionWizardRepository.Result.Failure()
                } else {
                    refreshDataIfNecessary(dataCollectionReponse.status, product)

                    DataCollectionWizardRepository.Result.DataCollection(dataCollectionReponse.asDataCollectionResult())
                }
            }
        }
    }

    suspend fun submitCollectedData(
        dataCollectionFlow: DataCollectionFlow,
        bankingProduct: BankingProduct,
        entryPoint: String?,
        dataCollectionWizardData: DataCollectionWizardData
    ): DataCollectionWizardRepository.Result {
        // The wizard data is sent with the product and entry point, and the returned onboarding
        // status is synced to metadata just as for loaded screens.
        return when (val enrollmentResponseData = enrollmentApi.submitCollectedOnboardingData(
                dataCollectionWizardData,
                bankingProduct,
                entryPoint
            )) {
            is EnrollmentApi.ApiResponse.Failure -> {
                DataCollectionWizardRepository.Result.Failure(
                    title = enrollmentResponseData.error.title,
                    message = enrollmentResponseData.error.detail
                )
            }
            is EnrollmentApi.ApiResponse.Success -> {
                val dataCollectionReponse = enrollmentResponseData.responseData["onboarding"] as? DataCollectionResultResponse
                if (dataCollectionReponse == null) {
                    DataCollectionWizardRepository.Result.Failure()
                } else {
                    refreshDataIfNecessary(dataCollectionReponse.status, bankingProduct)

                    DataCollectionWizardRepository.Result.DataCollection(dataCollectionReponse.asDataCollectionResult())
                }
            }
        }
    }
}
