/*
 * Runs the multi-step flow that connects a new funding source, or updates an existing one, for a
 * banking product. Server calls run on the given lifecycle owner's scope, and the navigation
 * screens opened along the way report their results back into this same view model. A flow starts
 * at initiateFundingSourceConnectionFlow and goes one of three ways: an options lookup, a
 * setup-token request for a known provider, or the Plaid update link for a known funding source
 * id. Each step either opens another screen (options modal, phone verification, account setup
 * link, data collection wizard) or posts an error, and the result callbacks loop back through
 * launchAccountSetupFlow. Observers watch loadingAction, errorData and connectedFundingSourceUUID,
 * and after an error they must call handleError or markErrorDataHandled so the flow state is
 * reset.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidUtils
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceConnectionOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen as DataScreen
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import dev.enro.core.NavigationKey
import dev.enro.core.result.EnroResultChannel
import dev.enro.core.result.internal.LazyResultChannelProperty
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.viewmodel.getNavigationHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * provider and fundingSourceId are the starting values that every call to
 * initiateFundingSourceConnectionFlow restores. A non-blank fundingSourceId puts the flow in
 * update mode. screen is sent to the server with the options lookup and is forwarded as fromScreen
 * to the screens this class opens.
 */
class ZenrilorP2PFundingSourceConnectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val product: BankingProduct = BankingProduct.TYPE_P2P,
    private val enrollmentApi: EnrollmentApi,
    private val compoundViewLifecycleOwner: LifecycleOwner,
    val screen: String,
    val provider: String? = null,
    private var fundingSourceId: String? = null
) : ViewModel() {
    /**
     * Has source retention only, so it leaves nothing behind at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Screen

    /**
     * Screen identifiers of the kind passed as the screen constructor argument.
     */
    companion object {
        const val SCREEN_P2P_FS_SELECTION_ADD_PAYMENT = "add_payment_funding_source_selection"
        const val SCREEN_P2P_FS_SELECTION_WITHDRAW_STANDARD = "withdraw_funding_source_selection_standard"
        const val SCREEN_P2P_FS_SELECTION_WITHDRAW_INSTANT_GENERAL = "withdraw_funding_source_selection_instant_general"
        const val SCREEN_P2P_FS_SELECTION_DEPOSIT = "deposit_funding_source_selection"
        const val SCREEN_P2P_PAYMENT_DETAILS = "payment_details_user_action"
        const val SCREEN_P2P_FS_SETTINGS = "funding_source_settings"
        const val SCREEN_P2P_POST_KYC = "p2p_onboarding_kyc_landing_page"
        const val SCREEN_P2P_WALLET = "wallet"
        const val SCREEN_CARDS_WALLET = "cards_wallet"
        const val SCREEN_CARDS_POST_KYC = "cards_onboarding_kyc_landing_page"
        const val SCREEN_CARDS_FRIENDS = "cards_friends"
        const val SCREEN_CARDS_FRIENDS_SETTINGS = "cards_friends_settings"
        const val SCREEN_CARDS_GROUP = "cards_groups"
        const val SCREEN_CARDS_GROUP_SETTINGS = "cards_group_settings"
        const val SCREEN_CARDS_DASHBOARD = "cards_dashboard"
    }

    /**
     * Parcelable, so it can be held in the SavedStateHandle. Each text arrives either as a literal
     * string or as a string resource id, and updateErrorData fills whichever slot matches the type
     * it was given. handled is false when the error is first posted and true once
     * markErrorDataHandled copies it.
     */
    @Parcelize
    data class ErrorData(
        var handled: Boolean,
        private val title: String?,
        private val titleResId: Int?,
        private val errorMessage: String?,
        private val errorMessageResId: Int?,
    ) : Parcelable {
        /**
         * A non-blank literal wins; otherwise errorMessageResId must be non-null. For example,
         * errorMessage "" with errorMessageResId = R.string.general_unknown_error yields that
         * resource's text.
         */
        fun resolveErrorMessage(context: Context): String =
            if (errorMessage.isNullOrBlank()) {
                context.getString(errorMessageResId!!)
            } else {
                errorMessage
            }

        /**
         * Fallback order is a non-blank literal title, then titleResId, then the generic
         * R.string.error.
         */
        fun resolveErrorTitle(context: Context): String =
            if (!title.isNullOrBlank()) {
                title
            } else if (titleResId != null) {
                context.getString(titleResId)
            } else {
                context.getString(R.string.error)
            }
    }

    /**
     * Receives the uuid of the connected or updated funding source when a flow succeeds. It is
     * reset to null at the start of each flow.
     */
    val connectedFundingSourceUUID: MutableLiveData<String?> by savedStateHandle.liveDataString(null)
    /**
     * Holds a pair of (show spinner, optional string resource for the loading text). It is always
     * posted through onLoadingAction.
     */
    val loadingAction: MutableLiveData<Pair<Boolean, Int?>?> by savedStateHandle.liveDataSerializable(null)
    /**
     * Holds the latest error for the UI. It is replaced with a handled copy once the error has
     * been shown.
     */
    val errorData: MutableLiveData<ErrorData?> by savedStateHandle.liveDataSerializable(null)

    /**
     * Set to true when phone verification interrupts an account setup that already has a provider.
     * On verification success, phoneOTPFlow then resumes through launchAccountSetupFlow(null)
     * instead of re-running the options lookup, and it clears the flag again.
     */
    private var shouldShortCircuitProviderConnection: Boolean by savedStateHandle.propertyBoolean(false)
    /**
     * Read by launchAccountSetupFlow to choose between the options lookup and the setup-token
     * request. It must be set before any account setup screen is opened, because that screen's key
     * copies it.
     */
    private var currentProvider: String? by savedStateHandle.propertyStringOrNull(provider)
    /**
     * When this is non-blank, isUpdateFlow is true and launchAccountSetupFlow(null) goes through
     * generatePlaidUpdateLinkUrl.
     */
    private var currentFundingSourceUUID: String? by savedStateHandle.propertyStringOrNull(fundingSourceId)

    /**
     * Leaves shouldShortCircuitProviderConnection untouched. After this runs,
     * launchAccountSetupFlow(null) would fall back to the options lookup.
     */
    private fun clearData() {
        currentFundingSourceUUID = null
        currentProvider = null
    }

    /**
     * The server's response has one of three shapes (options, launch or prerequisite), and each
     * one leads to a different next screen. Any other shape posts the generic error.
     */
    private fun getFundingSourceConnectionOptions() {
        compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Shown here and hidden by whichever branch runs next, either directly or through
            // updateErrorData or handlePhoneOTPFlow.
            onLoadingAction(true, R.string.loading)
            when (val apiCall = enrollmentApi.getFundingSourceConnectionOptions(screen, product)) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    // The server's title and detail are used when they are present; otherwise the
                    // resource ids fill in. The Any-typed parameters let updateErrorData sort
                    // strings from ints.
                    updateErrorData(
                        title = apiCall.error.title ?: R.string.error,
                        message = apiCall.error.detail ?: R.string.general_unknown_error,
                    )
                }
                is EnrollmentApi.ApiResponse.Success -> {
                    // Handles multiple connection options -- user chooses through the options modal
                    if (apiCall.responseData.containsKey("options")) {
                        // A value that is missing, of the wrong type or empty leads to the generic
                        // error rather than an empty modal.
                        val options = apiCall.responseData["options"] as? ArrayList<FundingSourceConnectionOption>
                        if (options.isNullOrEmpty()) {
                            updateErrorData(message = R.string.general_unknown_error)
                        } else {
                            // Loading is hidden before the modal opens, so the spinner does not
                            // stay over it.
                            onLoadingAction(false, null)
                            // The provider the user picks comes back through
                            // selectConnectionTypeFlow.
                            selectConnectionTypeFlow.open(
                                SWPFundingSourceConnectionOptionsModalNavigationKey(
                                    options,
                                    screen
                                )
                            )
                        }
                    } else if (apiCall.responseData.containsKey("launch")) {
                        // Handles single launch connection
                        val launch =
                            apiCall.responseData["launch"] as? HashMap<String, Any?>

                        // An empty launch map is treated the same as a missing one.
                        if (launch.isNullOrEmpty()) {
                            updateErrorData(message = R.string.general_unknown_error)
                        } else {
                            // Reads launch.parameters.webview.url and user_agent,
                            // parameters.expiration and launch.provider. Any missing level simply
                            // yields null.
                            val parameters = launch["parameters"] as? HashMap<String, Any?>
                            val webview = parameters?.get("webview") as? HashMap<String, Any?>
                            val provider = launch["provider"] as? String

                            // The provider is required, but the URL, user agent and expiration may
                            // all be null.
                            if (provider != null) {
                                // Stored before the launch because the account setup key reads
                                // currentProvider, not this local value.
                                currentProvider = provider

                                val cardData =
                                    AccountSetupLinkConfigurationData(
                                        accountSetupLinkUrl = webview?.get("url") as? String,
                                        accountSetupLinkWebViewUserAgent = webview?.get("user_agent") as? String,
                                        expiration = parameters?.get("expiration") as? String,
                                    )

                                // A non-null configuration skips the decision logic and opens the
                                // account setup screen directly.
                                launchAccountSetupFlow(cardData)
                            } else {
                                updateErrorData(message = R.string.general_unknown_error)
                            }
                        }
                        // Handles prerequisite phone verification
                    } else if (apiCall.responseData.containsKey("prerequisite")) {
                        // The expected shape is prerequisite.type = "phone_confirmation" with
                        // prerequisite.data.number holding the phone.
                        val prerequisite =
                            apiCall.responseData["prerequisite"] as? HashMap<String, Any?>
                        val type = prerequisite?.get("type") as? String
                        val prerequisitedData =
                            prerequisite?.get("data") as? HashMap<String, Any?>
                        val prerequisitePhoneNumber =
                            prerequisitedData?.get("number") as String?

                        if (type == "phone_confirmation" && prerequisitePhoneNumber != null) {
                            // The short-circuit flag is not set here, so a successful verification
                            // runs this options lookup again.
                            handlePhoneOTPFlow(prerequisitePhoneNumber)
                        } else {
                            updateErrorData(message = R.string.general_unknown_error)
                        }
                    } else {
                        // Reached when the response has none of the keys options, launch or
                        // prerequisite.
                        updateErrorData(message = R.string.general_unknown_error)
                    }
                }
            }
        }
    }

    /**
     * The result pairs an outcome type with a string whose meaning depends on that type: the
     * funding source uuid, a phone number, or a JSON list of screens.
     */
    private val accountSetupFlow: EnroResultChannel<
        Pair<AccountSetupResponseType, String?>,
        NavigationKey.WithResult<Pair<AccountSetupResponseType, String?>>,
        > by LazyResultChannelProperty(
        getNavigationHandle(),
        Pair::class.java as Class<Pair<AccountSetupResponseType, String?>>,
    ) {
        when (it.first) {
            // On success, the second value is the connected funding source's uuid.
            AccountSetupResponseType.SUCCESS -> {
                connectedFundingSourceUUID.postValue(it.second)
                clearData()
            }
            // Here the second value is the phone number to verify. The flag makes a successful
            // verification reopen account setup rather than fetch options again.
            AccountSetupResponseType.PHONE_CONFIRMATION -> {
                shouldShortCircuitProviderConnection = true
                handlePhoneOTPFlow(it.second)
            }
            // Resets provider and id so the next initiation starts from the constructor values.
            AccountSetupResponseType.FAILURE -> {
                clearData()
            }
            // The second value is JSON parsed into a list of data collection screens.
            AccountSetupResponseType.DATA_REQUEST -> {
                val requiredScreens = Utils.serverObjectMapper(null).readValue(
                    it.second,
                    object : TypeReference<ArrayList<DataScreen>>() {},
                ) as ArrayList<DataScreen>

                // Requires currentFundingSourceUUID to be set at this point. The wizard's result
                // arrives in fundingSourceValidation.
                fundingSourceValidation.open(
                    DataCollectionWizardNavigationKey(
                        flowParams = DataCollectionParams.FSValidationDataCollectionParams(
                            fundingSourceId = currentFundingSourceUUID!!,
                            screens = requiredScreens,
                        ),
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Receives the outcome of the phone verification screen opened by handlePhoneOTPFlow.
     */
    private val phoneOTPFlow: EnroResultChannel<
        AccountSetupResponseType,
        NavigationKey.WithResult<AccountSetupResponseType>,
        > by LazyResultChannelProperty(
        getNavigationHandle(),
        AccountSetupResponseType::class.java,
    ) {
        when (it) {
            AccountSetupResponseType.SUCCESS -> {
                if (shouldShortCircuitProviderConnection) {
                    shouldShortCircuitProviderConnection = false
                    launchAccountSetupFlow(null)
                } else {
                    // Used after a prerequisite from the options lookup, which has to be asked for
                    // again once the phone is verified.
                    getFundingSourceConnectionOptions()
                }
            }
            else -> {
                // Any outcome other than success abandons the flow state.
                clearData()
            }
        }
    }

    /**
     * The result is the provider string chosen in the options modal.
     */
    private val selectConnectionTypeFlow: EnroResultChannel<
        String,
        NavigationKey.WithResult<String>,
        > by LazyResultChannelProperty(
        getNavigationHandle(),
        String::class.java,
    ) {
        // If currentFundingSourceUUID is still set, launchAccountSetupFlow(null) takes the Plaid
        // update path instead of requesting a setup token for this provider.
        currentProvider = it
        launchAccountSetupFlow(null)
    }

    /**
     * Asks the server for a setup link for currentProvider. It then opens account setup or phone
     * verification, or posts an error.
     */
    private fun retrieveAccountSetupLinkUrl() {
        // Returns without touching the loading or error state.
        if (currentProvider.isNullOrBlank()) return

        compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            onLoadingAction(true, R.string.loading)
            // The value is non-null here because of the guard above.
            when (val apiCall = enrollmentApi.getAccountSetupToken(currentProvider!!, product)) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    updateErrorData(
                        title = apiCall.error.title ?: R.string.error,
                        message = apiCall.error.detail ?: R.string.general_unknown_error,
                    )
                }
                is EnrollmentApi.ApiResponse.Success -> {
                    // Handle prerequisite requested: phone number verification
                    if (apiCall.responseData.containsKey("prerequisite")) {
                        val prerequisite =
                            apiCall.responseData["prerequisite"] as? HashMap<String, Any?>
                        val type = prerequisite?.get("type") as? String
                        val data = prerequisite?.get("data") as? HashMap<String, Any?>
                        val phoneNumber = data?.get("number") as String?

                        if (type == "phone_confirmation" && phoneNumber != null) {
                            // After verification, launchAccountSetupFlow(null) runs this request
                            // again with the same provider.
                            shouldShortCircuitProviderConnection = true
                            handlePhoneOTPFlow(phoneNumber)
                        } else {
                            updateErrorData(message = R.string.general_unknown_error)
                        }
                        // Normal case -> webview url returned
                    } else if (apiCall.responseData.containsKey("webview")) {
                        // Launch it
                        val cardData =
                            apiCall.responseData["webview"] as HashMap<String, String>
                        // url must be present in the webview map, but user_agent may be missing.
                        launchAccountSetupFlow(
                            AccountSetupLinkConfigurationData(
                                accountSetupLinkUrl = cardData["url"]!!,
                                accountSetupLinkWebViewUserAgent = cardData["user_agent"],
                            )
                        )
                    } else {
                        updateErrorData(message = R.string.general_unknown_error)
                    }
                }
            }
        }
    }

    /**
     * Only reached when isUpdateFlow is true, so currentFundingSourceUUID is non-blank. The
     * response keys are checked in order: plaid_link_data, then screens, then funding_source.
     */
    private fun generatePlaidUpdateLinkUrl() {
        compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            onLoadingAction(true, R.string.loading)
            when (val apiCall = enrollmentApi.getUpdateAccountPlaidToken(product, currentFundingSourceUUID!!)) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    updateErrorData(
                        title = apiCall.error.title ?: R.string.error,
                        message = apiCall.error.detail ?: R.string.general_unknown_error,
                    )
                }
                is EnrollmentApi.ApiResponse.Success -> {
                    if (apiCall.responseData["plaid_link_data"] != null) {
                        val plaidData = apiCall.responseData["plaid_link_data"] as HashMap<String, Any>
                        // Forced to "plaid" because the link built below comes from Plaid link
                        // data, whatever provider was set before.
                        currentProvider = "plaid"
                        val plaidUri = PlaidUtils.buildPlaidUri(plaidData)
                        // Passes the current funding source id and the built URI as positional
                        // arguments.
                        launchAccountSetupFlow(
                            AccountSetupLinkConfigurationData(
                                this@ZenrilorP2PFundingSourceConnectionViewModel.currentFundingSourceUUID,
                                plaidUri,
                            )
                        )
                    } else if (apiCall.responseData["screens"] != null) {
                        // Entries that getScreenFromMapData cannot turn into a screen are dropped.
                        val requiredScreens =
                            (apiCall.responseData["screens"] as ArrayList<HashMap<String, Any>>)
                                .mapNotNull { screen -> DataScreen.getScreenFromMapData(screen) }

                        // Loading is hidden before the wizard opens, just as before the options
                        // modal.
                        onLoadingAction(false, null)
                        fundingSourceValidation.open(
                            DataCollectionWizardNavigationKey(
                                flowParams = DataCollectionParams.FSValidationDataCollectionParams(
                                    fundingSourceId = currentFundingSourceUUID!!,
                                    screens = requiredScreens as ArrayList<DataScreen>,
                                ),
                            )
                        )
                    } else if (apiCall.responseData["funding_source"] != null) {
                        // If the value is not a FundingSource, the generic error is posted.
                        val fsData = apiCall.responseData["funding_source"] as? FundingSource

                        if (fsData != null) {
                            onLoadingAction(false, null)
                            connectedFundingSourceUUID.postValue(fsData.uuid)
                            clearData()
                        } else {
                            updateErrorData(message = R.string.general_unknown_error)
                        }
                    } else {
                        updateErrorData(message = R.string.general_unknown_error)
                    }
                }
            }
        }
    }

    /**
     * The result is a (success flag, string) pair from the data collection wizard. If the string
     * is null or blank, nothing happens.
     */
    private val fundingSourceValidation: EnroResultChannel<
        Pair<Boolean, String?>,
        NavigationKey.WithResult<Pair<Boolean, String?>>,
        > by LazyResultChannelProperty(
        getNavigationHandle(),
        Pair::class.java as Class<Pair<Boolean, String?>>,
    ) { validationCompletedData ->
        if (!validationCompletedData.second.isNullOrBlank()) {
            // When the flag is true, the string is the id to report as connected.
            if (validationCompletedData.first) {
                connectedFundingSourceUUID.postValue(validationCompletedData.second)
            } else {
                currentProvider = "plaid"
                launchAccountSetupFlow(
                    AccountSetupLinkConfigurationData(
                        this@ZenrilorP2PFundingSourceConnectionViewModel.currentFundingSourceUUID,
                        validationCompletedData.second,
                    )
                )
            }
        }
    }

    /**
     * Hides loading before opening the verification screen. A null number is passed on as an empty
     * string.
     */
    private fun handlePhoneOTPFlow(phoneNumber: String?) {
        onLoadingAction(false, null)
        phoneOTPFlow.open(
            SWPPhoneVerificationNavigationKey(
                product = product,
                fromScreen = screen,
                phone = phoneNumber.orEmpty()
            )
        )
    }

    /**
     * postValue lets this be called off the main thread. LiveData delivers only the last of
     * several posts made before the main thread runs.
     */
    private fun onLoadingAction(show: Boolean, loadingText: Int?) {
        loadingAction.postValue(Pair(show, loadingText))
    }

    /**
     * Each argument is sorted by its runtime type: a String goes to the literal slot and an Int to
     * the resource slot, while other values are dropped. For example, message =
     * R.string.general_unknown_error with no title gives ErrorData(false, null, null, null, that
     * id).
     */
    private fun updateErrorData(title: Any? = null, message: Any?) {
        onLoadingAction(false, null)

        errorData.postValue(
            ErrorData(
                false,
                title as? String,
                title as? Int,
                message as? String,
                message as? Int,
            )
        )
    }

    /**
     * Any non-blank funding source id makes every null-configuration launch take the Plaid update
     * path.
     */
    private fun isUpdateFlow() = !currentFundingSourceUUID.isNullOrBlank()

    /**
     * A null configuration means "work out the next step": Plaid update if a funding source id is
     * set, otherwise the options lookup if there is no provider, otherwise a setup-token request.
     * A non-null configuration opens the account setup screen.
     */
    private fun launchAccountSetupFlow(configurationData: AccountSetupLinkConfigurationData?) {
        if (configurationData == null) {
            if (isUpdateFlow()) {
                generatePlaidUpdateLinkUrl()
            } else {
                // If provider not already set
                if (currentProvider.isNullOrBlank()) {
                    getFundingSourceConnectionOptions()
                } else {
                    // need to get setup token for the selected provider
                    retrieveAccountSetupLinkUrl()
                }
            }
        } else {
            // Loading is hidden first, then the screen is opened on the lifecycle owner's
            // main-thread scope. The result goes to accountSetupFlow.
            onLoadingAction(false, null)
            compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Account Setup Flow
                accountSetupFlow.open(
                    AccountSetupLinkNavigationKey(
                        product = product,
                        provider = currentProvider,
                        configurationData = configurationData,
                        fromScreen = screen,
                    )
                )
            }
        }
    }

    /**
     * Begins the connection flow.
     * If no fs specified, will launch with options if provider isn't specified.
     * Otherwise, it will launch account setup flow.
     */
    fun initiateFundingSourceConnectionFlow(initialFundingSourceId: String? = null) {
        // Called before any server request in the flow.
        enrollmentApi.refreshBearerToken()
        // Clears the previous result so observers do not treat an old uuid as the outcome of this
        // flow.
        connectedFundingSourceUUID.postValue(null)

        // Reset the flows
        currentProvider = provider
        // An id passed to this call takes precedence over the constructor's fundingSourceId.
        currentFundingSourceUUID = initialFundingSourceId ?: fundingSourceId

        // Only when both values are blank does the flow begin with the options lookup. Otherwise
        // launchAccountSetupFlow(null) picks the Plaid update or the setup-token request.
        if (currentProvider.isNullOrBlank() && currentFundingSourceUUID.isNullOrBlank()) {
            getFundingSourceConnectionOptions()
        } else {
            launchAccountSetupFlow(null)
        }
    }

    /**
     * Marks the error data as handled
     */
    fun markErrorDataHandled() {
        // Posts a copy with handled set to true. If there is no current error, it posts null.
        errorData.postValue(
            errorData.value?.copy(
                handled = true,
            )
        )

        // Resets provider and id, so a retry must go through initiateFundingSourceConnectionFlow.
        clearData()
    }

    /**
     * Shows the error in a dialog on the given activity, then marks it handled.
     */
    fun handleError(activity: Activity, errorData: ErrorData) {
        // Title and message are resolved through ErrorData's fallbacks using the activity as the
        // Context.
        MaterialDialog(activity).show {
            title(text = errorData.resolveErrorTitle(activity))
            message(text = errorData.resolveErrorMessage(activity))
            positiveButton(R.string.ok)
        }
        // Marked handled as soon as the dialog is shown, without waiting for it to be dismissed.
        markErrorDataHandled()
    }
}
