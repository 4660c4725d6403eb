/*
 * Runs a multi-screen data collection wizard. Init picks the flow from the params and builds the
 * repository. If no screens are saved yet, it asks the repository to start collection. The
 * returned screens fill a saved list that forward and back navigation walk through, posting a
 * navigation key for each step. Running past the last screen submits the collected answers, and
 * the reply shows more screens, raises an error or reports completion. Most state lives in the
 * SavedStateHandle through delegates, and the loading flag is a StateFlow toggled around each
 * repository call.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionWizardData
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepository
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionFlow
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSplittable
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializableOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Built through Factory: the caller supplies the handle and params, and injection supplies the
 * repository factory and crash reporter.
 */
class DataCollectionWizardViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    @Assisted dataCollectionParams: DataCollectionParams,
    repositoryFactory: DataCollectionWizardRepositoryFactory,
    crashReporter: CrashReporter
) : ViewModel() {

    /**
     * Represents the data for user performing KYC process
     */
    var dataCollectionWizardData: DataCollectionWizardData by savedStateHandle.property(
        DataCollectionWizardData()
    )
        /**
         * Replaced only inside this class (showScreensFrom); other code changes it through its
         * update methods.
         */
        private set

    /**
     * Represents the next key to navigate
     */
    val currentNavigationKey: LiveData<NavigationKey> by savedStateHandle.liveData()

    /**
     * Represents whether data collection completed, with optional extra data
     */
    var dataCollectionStatus: Pair<Boolean, String?>? by savedStateHandle.propertySerializableOrNull(
        null
    )

    /**
     * Represents the data collection flow was requested to exit
     */
    val exitRequested: LiveData<Boolean> by savedStateHandle.liveDataBoolean(
        false
    )

    /**
     * Represents data collection was complete
     */
    val dataCollectionCompleted: LiveData<Pair<Boolean, String?>?> by savedStateHandle.liveDataSerializable<Pair<Boolean, String?>>(
        null
    )

    /**
     * Represents error title and message for specific data collection error
     */
    var dataCollectionError: DataCollectionError by savedStateHandle.property(
        DataCollectionError()
    )

    /**
     * Shows data collection error.
     */
    val showError: LiveData<Boolean> by savedStateHandle.liveDataBoolean(
        false
    )

    /**
     * List of [Screen] to be shown during kyc flow
     */
    private var dataCollectionScreens: MutableList<Screen> by savedStateHandle.propertySerializable(
        mutableListOf()
    )

    /**
     * The [DataCollectionFlow] shown by Data Collection
     */
    var flow: DataCollectionFlow by savedStateHandle.property(DataCollectionFlow.FLOW_CARDS_KYC)

    /**
     * The entry point inside P2P that led to KYC, this is set only for [DataCollectionFlow.FLOW_P2P_KYC]
     */
    var entryPoint: String by savedStateHandle.propertyString("general")

    /**
     * Set only for FSValidationDataCollectionParams in init; other flows leave it null.
     */
    var fundingSourceId: String? by savedStateHandle.propertyStringOrNull(null)

    /**
     * The friend or group picked on the cards select-entity step
     */
    var splittable: ZenrilorCardsOnboardingSplittable? by savedStateHandle.propertyOrNull(null)
        /**
         * Changed only through updateSplittable.
         */
        private set

    /**
     * tryEmit on a MutableStateFlow never fails, so both loading emits in loadingBlock always take
     * effect.
     */
    private val _loading = MutableStateFlow(false)
    /**
     * Read-only view of _loading for observers.
     */
    val loading: StateFlow<Boolean> = _loading

    // Wraps a repository call, flagging loading while it runs
    private val loadingBlock: suspend (suspend () -> DataCollectionWizardRepository.Result) -> DataCollectionWizardRepository.Result =
        { block ->
            _loading.tryEmit(true)
            val result = block.invoke()
            _loading.tryEmit(false)
            result
        }

    /**
     * Assigned once, first in init, because the collection launch later in init calls it.
     */
    val repository: DataCollectionWizardRepository

    init {
        repository = repositoryFactory.createRepository(dataCollectionParams)
        // Each branch sets flow. When a confirmation code is present, it is stored in the wizard
        // data through updateConfirmationCode, with an empty string as the first argument.
        when (dataCollectionParams) {
            is DataCollectionParams.CardsDataCollectionParams -> {
                flow = DataCollectionFlow.FLOW_CARDS_KYC
                dataCollectionParams.confirmationCode
                    ?.let {
                        dataCollectionWizardData.updateConfirmationCode(
                            "",
                            it
                        )
                    }
            }

            is DataCollectionParams.P2PDataCollectionParams -> {
                flow = DataCollectionFlow.FLOW_P2P_KYC
                // A null entry point falls back to "general", the same value as the property
                // default.
                entryPoint = dataCollectionParams.entryPoint ?: "general"
                dataCollectionParams.confirmationCode
                    ?.let {
                        dataCollectionWizardData.updateConfirmationCode(
                            "",
                            it
                        )
                    }
            }

            is DataCollectionParams.FSValidationDataCollectionParams -> {
                flow = DataCollectionFlow.FLOW_FS_VALIDATION
                fundingSourceId = dataCollectionParams.fundingSourceId
                dataCollectionParams.confirmationCode
                    ?.let {
                        dataCollectionWizardData.updateConfirmationCode(
                            "",
                            it
                        )
                    }
            }

            is DataCollectionParams.PhysicalCardsDataCollectionParams -> {
                flow = DataCollectionFlow.FLOW_PHYSICAL_CARD
                dataCollectionParams.confirmationCode
                    ?.let {
                        dataCollectionWizardData.updateConfirmationCode(
                            "",
                            it
                        )
                    }
            }
        }
        // A restored, non-empty screen list skips initiation, so recreating the view model does
        // not start collection again.
        if (dataCollectionScreens.isEmpty()) {
            viewModelScope.launch {
                val result =
                    repository.initiateDataCollection(
                        loadingBlock
                    )
                // A FundingSource reply is only recorded with the crash reporter. No key, error or
                // exit is posted, so the wizard stays where it is.
                when (result) {
                    is DataCollectionWizardRepository.Result.DataCollection ->
                        processDataCollectionResult(result.dataCollectionResult)

                    is DataCollectionWizardRepository.Result.Failure ->
                        processDataCollectionError(
                            result.title,
                            result.message
                        )

                    is DataCollectionWizardRepository.Result.FundingSource ->
                        crashReporter.recordException(
                            Throwable("Unexpected funding source on inititating data collection")
                        )
                }
            }
        }
    }

    /**
     * Stores a copy of the result's screens, prefills phone data, then posts the first screen.
     */
    private fun addScreensFromResult(dataCollectionResult: DataCollectionResult) {
        val screens = mutableListOf<Screen>().apply {
            addAll(dataCollectionResult.screens)
        }
        // Only the first screen of type "phone" is read, and only when its data map is non-empty.
        screens.find { it.type == "phone" }
            ?.data
            ?.takeIf {
                it.isNotEmpty()
            }
            ?.let {
                // Safe casts turn a missing or wrongly typed value into null. A null number skips
                // the phone update entirely.
                val number = it["number"] as? String
                val confirmed = it["confirmed"] as? Boolean
                number?.let { phone ->
                    SelectPeopleWizardHelper.getPhoneNumber(
                        phone,
                        "US"
                    ).also { phoneNumber ->
                        dataCollectionWizardData.updatePhoneNumber(phoneNumber)
                        // The confirmed number is set only when "confirmed" is exactly true; false
                        // or absent sets just the phone number.
                        if (confirmed == true) {
                            dataCollectionWizardData.updateConfirmedPhoneNumber(phoneNumber)
                        }
                    }
                }
            }
        // Screens are saved before the first key is posted. An empty list saves nothing to show
        // and posts no key.
        updateDataCollectionScreens(screens)
        screens.firstOrNull()?.let { screen ->
            updateNavigationKey(screen.buildNavigationKey())
        }
    }

    /**
     * Walks back along previousScreenId links until a screen satisfies matches, returning null if
     * the chain ends first. Example: with D not matching and D.previousScreenId pointing to B,
     * which matches, the result is B.
     */
    private fun Screen?.findLastScreenMatching(
        matches: Screen.() -> Boolean
    ): Screen? {
        return if (this != null) {
            when {
                this.matches() -> this
                else -> screenForId(this.previousScreenId).findLastScreenMatching(
                    matches
                )
            }
        } else {
            null
        }
    }

    /**
     * Navigates forward from the given screen, submitting the collected data when no next screen remains
     */
    fun navigateForwardFrom(
        currentScreen: Screen,
        nextScreenOverride: Screen? = null
    ) {
        // An override wins. Otherwise the nearest screen in the chain that is itself in the
        // top-level list is found, and the list entry after it is taken. Example: list [A, B, C]
        // and current D, not in the list, whose previous is B, gives index 1 and next C.
        val nextScreen =
            nextScreenOverride
                ?: currentScreen
                    .findLastScreenMatching {
                        dataCollectionScreens.contains(this)
                    }?.let { currentScreenInList ->
                        dataCollectionScreens.run {
                            // Matches by id. A -1 index, or a match at the last index, yields
                            // null.
                            indexOfLast { screen -> screen.id == currentScreenInList.id }
                                .takeIf { it != -1 }
                                ?.let { index ->
                                    if (index + 1 < size) {
                                        get(index + 1)
                                    } else {
                                        null
                                    }
                                }
                        }
                    }

        // Null covers both the end of the list and a chain with no listed ancestor; both lead to
        // submission.
        if (nextScreen != null) {
            // Records the back link that navigateBackFrom and findLastScreenMatching follow.
            nextScreen.previousScreenId = currentScreen.id
            updateNavigationKey(nextScreen.buildNavigationKey())
        } else {
            submitCollectedData()
        }
    }

    private fun processDataCollectionError(
        title: String? = null,
        message: String? = null
    ) {
        // The error is stored before showError is posted, so observers reading it on true find the
        // new title and message.
        dataCollectionError = DataCollectionError(title, message)
        updateShowError(true)
    }

    private fun resetDataCollectionError() {
        dataCollectionError = DataCollectionError()
    }

    /**
     * Failure shows an error. DataCollection marks completion, then shows further screens or
     * reports exit. FundingSource reports its created flag and data as the status and exits.
     */
    private fun submitCollectedData() {
        viewModelScope.launch {
            val result = repository.submitCollectedData(
                loadingBlock,
                dataCollectionWizardData
            )
            when (result) {
                is DataCollectionWizardRepository.Result.Failure -> {
                    processDataCollectionError(result.title, result.message)
                }
                is DataCollectionWizardRepository.Result.DataCollection -> {
                    // The status is set first, so an empty screen list makes
                    // reportExitingDataCollection post Pair(true, null).
                    updateDataCollectionStatus(true)
                    processDataCollectionResult(result.dataCollectionResult)
                }
                is DataCollectionWizardRepository.Result.FundingSource -> {
                    updateDataCollectionStatus(result.created, result.data)
                    reportExitingDataCollection()
                }
            }
        }
    }

    private fun updateDataCollectionScreens(screens: List<Screen>) {
        // Assigning a fresh mutable copy through the delegate stores the list in the handle.
        dataCollectionScreens = screens.toMutableList()
    }

    fun updateDataCollectionStatus(completed: Boolean, extraData: String? = null) {
        dataCollectionStatus = Pair(completed, extraData)
    }

    /**
     * Delegates straight to the repository; callers must be in a coroutine.
     */
    suspend fun checkJobStatus(jobId: String) = repository.checkJobStatus(jobId)

    /**
     * The JvmName keeps this getter from clashing with the explicit getProduct function on the
     * JVM.
     */
    @get:JvmName("product") val product get() = getProduct()
    /**
     * P2P and funding source validation map to TYPE_P2P; both card flows map to WALLET_CARDS.
     */
    fun getProduct(): BankingProduct = when (flow) {
        DataCollectionFlow.FLOW_CARDS_KYC -> BankingProduct.WALLET_CARDS
        DataCollectionFlow.FLOW_P2P_KYC -> BankingProduct.TYPE_P2P
        DataCollectionFlow.FLOW_FS_VALIDATION -> BankingProduct.TYPE_P2P
        DataCollectionFlow.FLOW_PHYSICAL_CARD -> BankingProduct.WALLET_CARDS
    }

    fun isShowingAScreen() = dataCollectionScreens.isNotEmpty()

    fun navigateBackFrom(
        currentScreen: Screen
    ) {
        // Returns to the screen named by previousScreenId. With no link, or no screen found for
        // it, exit is requested instead.
        screenForId(
            id = currentScreen.previousScreenId
        )?.let { previousScreen ->
            updateNavigationKey(previousScreen.buildNavigationKey())
        } ?: updateExitRequested(true)
    }

    fun processDataCollectionResult(result: DataCollectionResult) {
        // An empty screen list from the repository means the flow is finished.
        if (result.screens.isEmpty()) {
            reportExitingDataCollection()
        } else {
            showScreensFrom(result)
        }
    }

    /**
     * Falls back to Pair(false, null) when no status was ever set.
     */
    fun reportExitingDataCollection() {
        (dataCollectionCompleted as MutableLiveData).postValue(dataCollectionStatus ?: Pair(false, null))
    }

    /**
     * Asks every top-level screen's own screenForId and keeps the last non-null match, so later
     * screens win on duplicates.
     */
    fun screenForId(id: String?): Screen? = dataCollectionScreens
        .mapNotNull { topLevelScreen ->
            topLevelScreen.screenForId(id)
        }
        .lastOrNull()

    fun showScreensFrom(dataCollectionResult: DataCollectionResult) {
        // Earlier answers are discarded before new screens arrive; the phone prefill is then
        // reapplied from the new result.
        dataCollectionWizardData = DataCollectionWizardData()
        addScreensFromResult(dataCollectionResult)
    }

    fun updateSplittable(splittable: ZenrilorCardsOnboardingSplittable?) {
        this.splittable = splittable
    }

    fun updateExitRequested(exit: Boolean) {
        (exitRequested as MutableLiveData).postValue(exit)
    }

    /**
     * postValue delivers on the main thread later, so the logged current value can still be stale,
     * and rapid posts may deliver only the last.
     */
    fun updateNavigationKey(key: NavigationKey) {
        Log.d("KYC", "Navigating from ${currentNavigationKey.value} to $key")
        (currentNavigationKey as MutableLiveData).postValue(key)
    }

    /**
     * Hiding the error also clears the stored title and message; showing it leaves them untouched.
     */
    fun updateShowError(error: Boolean) {
        (showError as MutableLiveData).postValue(error)
        if (!error) {
            resetDataCollectionError()
        }
    }

    /**
     * Dagger assisted factory: callers pass the handle and params at creation.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            savedStateHandle: SavedStateHandle,
            dataCollectionParams: DataCollectionParams
        ): DataCollectionWizardViewModel
    }
}
