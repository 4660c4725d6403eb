/*
 * Runs the flow that links a new funding account, or refreshes an existing one, for a banking
 * product. A host view starts it through initiateAccountConnectionFlow and observes LiveData
 * outputs for loading, errors, the connected account id and the last setup response. The entry
 * point picks one of three server calls: an update-link request when an account id is set, a
 * setup-token request when only a provider is set, or a connection-options request otherwise. Each
 * server answer either opens another screen (provider picker, phone verification, setup link, data
 * collection wizard) or posts an error. Results from those screens loop back into
 * launchAccountSetupFlow until success or failure. Provider, account id, screen, product and
 * pending-update state live in the SavedStateHandle, and clearData resets provider and account
 * after each finished attempt.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringDef
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidUtils
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceConnectionOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.afollestad.materialdialogs.MaterialDialog
import com.fasterxml.jackson.core.type.TypeReference
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The assisted parameters come from the host through Factory. Product, screen, provider and
 * accountId are only defaults, which initiateAccountConnectionFlow can override per call. Network
 * work runs in compoundViewLifecycleOwner's lifecycleScope, so it is cancelled when that owner is
 * destroyed. The repository observer in init runs in viewModelScope instead.
 */
class AccountConnectionViewModel @AssistedInject constructor(
        @Assisted savedStateHandle: SavedStateHandle,
        private val fundingSourceRepository: FundingSourceRepository,
        @Assisted private val navigationHandle: NavigationHandle,
        @Assisted private val product: BankingProduct = BankingProduct.TYPE_P2P,
        private val enrollmentApi: EnrollmentApi,
        @Assisted private val compoundViewLifecycleOwner: LifecycleOwner,
        @Assisted("screen") private val screen: String,
        @Assisted("provider") private val provider: String? = null,
        @Assisted("accountId") private var accountId: String? = null,
) : ViewModel() {
    /**
     * Each value is sent as the screen argument of the connection-options request and as
     * fromScreen to the opened screens. Each is also listed in the Screen annotation below.
     */
    companion object {
        const val SCREEN_P2P_FS_SELECTION_WITHDRAW_STANDARD = "withdraw_funding_source_selection_standard"
        const val SCREEN_P2P_FS_SELECTION_WITHDRAW_INSTANT_GENERAL = "withdraw_funding_source_selection_instant_general"
        const val SCREEN_P2P_PAYMENT_DETAILS = "payment_details_user_action"
        const val SCREEN_P2P_WALLET = "wallet"
        const val SCREEN_P2P_FS_SELECTION_ADD_PAYMENT = "add_payment_funding_source_selection"
        const val SCREEN_P2P_FS_SELECTION_DEPOSIT = "deposit_funding_source_selection"

        const val SCREEN_CARDS_DASHBOARD = "cards_dashboard"
        const val SCREEN_CARDS_FRIENDS = "cards_friends"
        const val SCREEN_CARDS_WALLET = "cards_wallet"
        const val SCREEN_CARDS_GROUP_SETTINGS = "cards_group_settings"
        const val SCREEN_CARDS_FRIENDS_SETTINGS = "cards_friends_settings"
        const val SCREEN_CARDS_GROUP = "cards_groups"
        const val SCREEN_CARDS_ONBOARDING = "zenrilor_card_onboarding"
        const val SCREEN_CARDS_POST_KYC = "cards_onboarding_kyc_landing_page"
        const val SCREEN_CARDS_TOP_UP_SETTINGS = "zenrilor_card_top_up_settings"

        const val SCREEN_ITS_DETAILS = "imported_transaction_source_details"

        const val SCREEN_CONNECTED_ACCOUNT_SETTINGS = "connected_account_settings"
        const val SCREEN_P2P_FS_SETTINGS = "funding_source_settings"
        const val SCREEN_IMPORTED_TRANSACTIONS = "imported_transactions"

        const val SCREEN_P2P_POST_KYC = "p2p_onboarding_kyc_landing_page"

        /**
         * Shows the connection error in a dialog over the fragment, then marks it handled so a
         * redelivered value is not shown again.
         */
        fun showErrorData(fragment: Fragment, errorData: ErrorData) {
            val context = fragment.requireContext()
            MaterialDialog(context).show {
                title(text = errorData.resolveErrorTitle(context))
                message(text = errorData.resolveErrorMessage(context))
                positiveButton(R.string.ok)
            }
            // Set directly on the instance rather than posted, so the errorData LiveData is not
            // notified again by this call.
            errorData.handled = true
        }
    }

    @StringDef(
            SCREEN_P2P_WALLET,
            SCREEN_P2P_PAYMENT_DETAILS,
            SCREEN_P2P_FS_SELECTION_WITHDRAW_STANDARD,
            SCREEN_P2P_FS_SELECTION_WITHDRAW_INSTANT_GENERAL,
            SCREEN_P2P_FS_SELECTION_ADD_PAYMENT,
            SCREEN_P2P_FS_SELECTION_DEPOSIT,
            SCREEN_CARDS_DASHBOARD,
            SCREEN_CARDS_FRIENDS,
            SCREEN_CARDS_WALLET,
            SCREEN_CARDS_GROUP_SETTINGS,
            SCREEN_CARDS_FRIENDS_SETTINGS,
            SCREEN_CARDS_GROUP,
            SCREEN_CARDS_ONBOARDING,
            SCREEN_CARDS_POST_KYC,
            SCREEN_CARDS_TOP_UP_SETTINGS,
            SCREEN_ITS_DETAILS,
            SCREEN_CONNECTED_ACCOUNT_SETTINGS,
            SCREEN_P2P_FS_SETTINGS,
            SCREEN_IMPORTED_TRANSACTIONS,
            SCREEN_P2P_POST_KYC,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Screen
    /**
     * Holds either literal text or a string resource id for the title and for the message,
     * resolved only when a Context is available. handled is a var so showErrorData can flag the
     * instance in place, while markErrorDataHandled posts a copy instead.
     */
    @Parcelize
    data class ErrorData(
            var handled: Boolean,
            private val title: String?,
            private val titleResId: Int?,
            private val errorMessage: String?,
            private val errorMessageResId: Int?
    ) : Parcelable {
        /**
         * Non-blank text wins; otherwise errorMessageResId must be non-null or the !! throws. For
         * example, updateErrorData(message = R.string.general_unknown_error) leaves errorMessage
         * null, so the resource string is returned.
         */
        fun resolveErrorMessage(context: Context): String {
            if (!errorMessage.isNullOrBlank()) {
                return errorMessage
            }
            return context.getString(errorMessageResId!!)
        }

        /**
         * Falls back in three steps: non-blank title text, then titleResId, then the generic
         * R.string.error. So an updateErrorData call without a title still yields a title.
         */
        fun resolveErrorTitle(context: Context): String {
            if (!title.isNullOrBlank()) {
                return title
            }
            if (titleResId != null) {
                return context.getString(titleResId)
            }
            return context.getString(R.string.error)
        }
    }

    /**
     * Published outputs, each backed by savedStateHandle. connectedAccountUUID carries the linked
     * or updated funding source id. loadingAction pairs a spinner flag with an optional text
     * resource, where false to null means idle. errorData carries the latest ErrorData.
     */
    val connectedAccountUUID by savedStateHandle.liveDataString()
    val loadingAction by savedStateHandle.liveDataSerializable<Pair<Boolean, Int?>>(false to null)
    val errorData by savedStateHandle.liveData<ErrorData>()
    /**
     * Set when phone verification was demanded by a provider-specific step, either a setup
     * prerequisite or a PHONE_CONFIRMATION result. The phone flow's success handler reads and
     * resets it to choose between retrying that provider and fetching the connection options
     * again.
     */
    private var shouldShortCircuitProviderConnection by savedStateHandle.propertyBoolean(false)
    /**
     * Working state seeded from the constructor values. A non-blank currentAccountUUID is what
     * makes isUpdateFlow true, and clearData wipes both fields after a finished attempt.
     */
    private var currentProvider: String? by savedStateHandle.propertyStringOrNull(provider)
    private var currentAccountUUID: String? by savedStateHandle.propertyStringOrNull(accountId)
    private var currentScreen by savedStateHandle.propertyString(screen)
    /**
     * Snapshot of the funding source being changed by the data collection wizard; the init
     * collector clears it once the repository shows a later updatedAt.
     */
    internal var waitingForChange: AccountUpdate? by savedStateHandle.propertyOrNull()
    var currentProduct: BankingProduct by savedStateHandle.property(product)
    /**
     * Last outcome from the setup link screen, reset to null at each new initiation.
     */
    val accountSetupResponseType by savedStateHandle.liveData<AccountSetupResponseType>(null)

    /**
     * Only provider and account are cleared, so the next launchAccountSetupFlow(null) falls
     * through to the connection options; screen and product stay as set.
     */
    private fun clearData() {
        currentAccountUUID = null
        currentProvider = null
    }

    /**
     * Result of the setup link screen. The first value is the outcome, and the meaning of the
     * second depends on it: the funding source id on SUCCESS, the phone number on
     * PHONE_CONFIRMATION, and a JSON array of screens on DATA_REQUEST.
     */
    private val accountSetupFlow by registerForNavigationResult<Pair<AccountSetupResponseType, String>>(
            onResult = { pair ->
                updateAccountSetupResponse(pair.first)
                when (pair.first) {
                    AccountSetupResponseType.SUCCESS -> {
                        updateConnectedAccountId(pair.second)
                        clearData()
                    }

                    AccountSetupResponseType.PHONE_CONFIRMATION -> {
                        // Marks the verification as provider-driven, so its success resumes
                        // launchAccountSetupFlow with the same provider or account instead of
                        // showing options again.
                        shouldShortCircuitProviderConnection = true
                        handlePhoneOTPFlow(pair.second)
                    }

                    AccountSetupResponseType.FAILURE -> clearData()
                    AccountSetupResponseType.DATA_REQUEST -> {
                        // The anonymous TypeReference subclass keeps the generic element type, so
                        // Jackson builds ScreenResponse objects rather than plain maps. This
                        // branch needs currentAccountUUID to still be set.
                        val typeRef: TypeReference<ArrayList<ScreenResponse>> = object : TypeReference<ArrayList<ScreenResponse>>() {}
                        val screens =
                                Utils.serverObjectMapper(null).readValue(pair.second, typeRef)
                        launchDataCollectionFlow(screens!!, currentAccountUUID!!)

                    }
                }
            }
    )

    /**
     * Result of phone verification; any outcome other than SUCCESS abandons the attempt through
     * clearData.
     */
    private val phoneOTPFlow by registerForNavigationResult<AccountSetupResponseType>(
            onResult = { type ->
                when (type) {
                    AccountSetupResponseType.SUCCESS -> {
                        // Example: a setup-token request answered with a phone_confirmation
                        // prerequisite sets the flag. After verification this branch then re-runs
                        // launchAccountSetupFlow(null), which reaches retrieveAccountSetupLinkUrl
                        // again for the same provider. An options request with a prerequisite does
                        // not set the flag, so the options are fetched again instead.
                        if (shouldShortCircuitProviderConnection) {
                            shouldShortCircuitProviderConnection = false
                            launchAccountSetupFlow(null)
                        } else {
                            getFundingSourceConnectionOptions()
                        }
                    }

                    else -> clearData()
                }
            }
    )

    /**
     * The picked provider is stored before relaunching, so launchAccountSetupFlow(null) reaches
     * retrieveAccountSetupLinkUrl. If an account id is still set, the update path is taken first.
     */
    private val selectConnectionTypeFlow by registerForNavigationResult<String>(
            onResult = { provider ->
                currentProvider = provider
                launchAccountSetupFlow(null)
            }
    )

    /**
     * Parcelable so it can be kept in savedStateHandle; updatedAt is the repository's timestamp at
     * the moment the wizard was opened.
     */
    @Parcelize
    internal data class AccountUpdate(
            val accountId: String,
            val updatedAt: Date,
    ) : Parcelable

    /**
     * Asks the server how to refresh the account in currentAccountUUID, which must be non-null,
     * for currentProduct. The success payload is checked in a fixed order: plaid_link_data opens a
     * Plaid link, screens opens the data collection wizard, funding_source reports the account id
     * directly, and otherwise data.webview supplies a generic link. Every branch hides the loading
     * state, either directly, via updateErrorData or via launchAccountSetupFlow with configuration
     * data.
     */
    private fun generatePlaidUpdateLinkUrl() {
        compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            onLoadingAction(true, R.string.loading)
            val response = enrollmentApi.getUpdateAccountPlaidToken(
                    currentProduct,
                    currentAccountUUID!!
            )
            when (response) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    // Server title and detail are passed as Strings when present and as resource
                    // ids otherwise; updateErrorData tells them apart by type.
                    updateErrorData(
                            title = response.error.title ?: R.string.error,
                            message = response.error.detail ?: R.string.general_unknown_error
                    )
                }

                is EnrollmentApi.ApiResponse.Success -> {

                    val response = response.responseData
                    if (response["plaid_link_data"] != null) {
                        val data = response["plaid_link_data"] as HashMap<String, Any>
                        // The provider is set to plaid here because the setup link screen receives
                        // currentProvider alongside the built URI.
                        currentProvider = "plaid"
                        val url = PlaidUtils.buildPlaidUri(data)
                        launchAccountSetupFlow(
                                AccountSetupLinkConfigurationData(
                                        currentAccountUUID,
                                        url,
                                )
                        )
                    } else if (response["screens"] != null) {
                        val screens = response["screens"] as List<ScreenResponse>
                        onLoadingAction(false, null)
                        launchDataCollectionFlow(
                                screens,
                                currentAccountUUID!!
                        )
                    } else if (response["funding_source"] != null) {
                        // A safe cast, so a value that is not a FundingSource is reported as an
                        // unknown error rather than thrown.
                        val fundingSource = response["funding_source"] as? FundingSource
                        if (fundingSource != null) {
                            onLoadingAction(false, null)
                            updateConnectedAccountId(fundingSource.uuid)
                            clearData()
                        } else {
                            updateErrorData(message = R.string.general_unknown_error)
                        }
                    } else {
                        // Fallback shape: data.webview must hold at least one entry. Its url
                        // becomes the link, and an optional type field replaces currentProvider.
                        val dataMap = response["data"] as? HashMap<String, Any?>
                        val webviewData = dataMap?.get("webview") as? HashMap<String, Any?>
                        if (webviewData.isNullOrEmpty()) {
                            updateErrorData(message = R.string.general_unknown_error)
                        } else {
                            if (response["type"] != null) {
                                currentProvider = response["type"] as String
                            }
                            launchAccountSetupFlow(
                                    AccountSetupLinkConfigurationData(
                                            currentAccountUUID,
                                            webviewData["url"] as String,
                                            webviewData["user_agent"] as String?,
                                    )
                            )
                        }
                    }


                }
            }
        }
    }

    /**
     * Runs only with a non-blank provider; otherwise it returns without touching loading or error
     * state. A prerequisite of type phone_confirmation with a number starts verification flagged
     * for retry. A webview answer opens the link with a null account id, since currentAccountUUID
     * is blank whenever launchAccountSetupFlow routes here.
     */
    private fun retrieveAccountSetupLinkUrl() {
        if (!currentProvider.isNullOrBlank()) {
            compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                onLoadingAction(true, R.string.loading)
                val response = enrollmentApi.getAccountSetupToken(
                        currentProvider!!,
                        currentProduct
                )
                when (response) {
                    is EnrollmentApi.ApiResponse.Failure -> {
                        updateErrorData(
                                title = response.error.title ?: R.string.error,
                                message = response.error.detail ?: R.string.general_unknown_error
                        )
                    }

                    is EnrollmentApi.ApiResponse.Success -> {
                        val data = response.responseData
                        if (data.containsKey("prerequisite")) {
                            val prerequisite = data["prerequisite"] as? HashMap<String, Any?>
                            val type = prerequisite?.get("type") as? String
                            val dataMap = prerequisite?.get("data") as? HashMap<String, Any?>
                            val number = dataMap?.get("number") as String?
                            if (type == "phone_confirmation" && number != null) {
                                shouldShortCircuitProviderConnection = true
                                handlePhoneOTPFlow(number)
                            } else {
                                updateErrorData(message = R.string.general_unknown_error)
                            }
                        } else if (data.containsKey("webview")) {
                            val webviewData = data["webview"] as HashMap<String, String>
                            launchAccountSetupFlow(
                                    AccountSetupLinkConfigurationData(
                                            null,
                                            webviewData["url"] as String,
                                            webviewData["user_agent"] as String?,
                                    )
                            )
                        } else {
                            updateErrorData(message = R.string.general_unknown_error)
                        }
                    }
                }

            }
        }
    }

    /**
     * Hides the loading state before opening the verification screen; its result arrives in
     * phoneOTPFlow.
     */
    private fun handlePhoneOTPFlow(number: String) {
        onLoadingAction(false, null)
        phoneOTPFlow.open(
                SWPPhoneVerificationNavigationKey(
                        product = currentProduct,
                        phone = number,
                        fromScreen = currentScreen
                )
        )
    }

    /**
     * fundingSourceId goes into the wizard parameters, while the lookup for the change snapshot
     * uses currentAccountUUID. If the repository has no such source, nothing is opened. The
     * recorded AccountUpdate lets the init collector clear the attempt once the wizard's change
     * reaches the repository.
     */
    private fun launchDataCollectionFlow(screens: List<ScreenResponse>, fundingSourceId: String) {
        val fundingSource = fundingSourceRepository.getFundingSource(currentAccountUUID!!)  ?: return
        waitingForChange = AccountUpdate(fundingSource.uuid, fundingSource.updatedAt)
        navigationHandle.push(
                DataCollectionWizardNavigationKey(
                        flowParams = DataCollectionParams.FSValidationDataCollectionParams(
                                fundingSourceId = fundingSourceId,
                                screens = ArrayList(screens.map { it.toScreen() })
                        )
                )
        )
    }

    /**
     * Central dispatcher. Without configuration data it chooses the next request: the update path
     * when an account id is set, the setup-token path when only a provider is set, and the
     * connection options otherwise. With configuration data it hides the loading state and opens
     * the setup link screen, whose result comes back in accountSetupFlow.
     */
    private fun launchAccountSetupFlow(configurationData: AccountSetupLinkConfigurationData?) {
            if (configurationData == null) {
                if (isUpdateFlow()) {
                    generatePlaidUpdateLinkUrl()
                } else if (!currentProvider.isNullOrBlank()) {
                    retrieveAccountSetupLinkUrl()
                } else {
                    getFundingSourceConnectionOptions()
                }
            } else {
                onLoadingAction(false, null)
                // Opening runs inside the owner's lifecycleScope on the main dispatcher, so it
                // only happens while that scope is active.
                compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    accountSetupFlow.open(
                            AccountSetupLinkNavigationKey(
                                    product = currentProduct,
                                    provider = currentProvider,
                                    fromScreen = currentScreen,
                                    configurationData = configurationData
                            )
                    )
                }
            }
        }

    private fun isUpdateFlow(): Boolean {
        return !currentAccountUUID.isNullOrBlank()
    }

    /**
     * Asks which ways to connect are offered for currentScreen and currentProduct. An options list
     * opens the picker. A launch object names a provider plus webview url, user agent and
     * expiration for a direct link. A phone_confirmation prerequisite starts verification without
     * the retry flag. An empty list, a missing provider or any other shape becomes an unknown
     * error.
     */
    private fun getFundingSourceConnectionOptions() {
        compoundViewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            onLoadingAction(true, R.string.loading)
            val response = enrollmentApi.getFundingSourceConnectionOptions(currentScreen, currentProduct)

            when (response) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    updateErrorData(
                            title = response.error.title ?: R.string.error,
                            message = response.error.detail ?: R.string.general_unknown_error
                    )
                }

                is EnrollmentApi.ApiResponse.Success -> {
                    val data = response.responseData
                    if (data.containsKey("options")) {
                        @Suppress("UNCHECKED_CAST")
                        val accountSetupOptions = data["options"] as? ArrayList<FundingSourceConnectionOption>
                        if (accountSetupOptions.isNullOrEmpty()) {
                            updateErrorData(message = R.string.general_unknown_error)
                        } else {
                            onLoadingAction(false, null)
                            selectConnectionTypeFlow.open(
                                    SWPFundingSourceConnectionOptionsModalNavigationKey(
                                            accountSetupOptions,
                                            currentScreen
                                    )
                            )
                        }
                    } else if (data.containsKey("launch")) {
                        @Suppress("UNCHECKED_CAST")
                        val launchData = data["launch"] as? HashMap<String, Any?>
                        if (launchData.isNullOrEmpty()) {
                            updateErrorData(message = R.string.general_unknown_error)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            val launchParameters = launchData["parameters"] as? HashMap<String, Any?>
                            @Suppress("UNCHECKED_CAST")
                            val webviewData = launchParameters?.get("webview") as? HashMap<String, Any?>
                            val provider = launchData["provider"] as? String
                            // Only the provider is required; url, user agent and expiration may
                            // each be null and are passed on as they are.
                            if (provider != null) {
                                currentProvider = provider
                                val expiration = launchParameters?.get("expiration") as? String
                                launchAccountSetupFlow(
                                        AccountSetupLinkConfigurationData(
                                                null,
                                                webviewData?.get("url") as? String,
                                                webviewData?.get("user_agent") as? String?,
                                                expiration
                                        )
                                )
                            } else {
                                updateErrorData(message = R.string.general_unknown_error)
                            }
                        }

                    } else if (data.containsKey("prerequisite")) {
                        //phone number flow
                        val prerequisite = data["prerequisite"] as? HashMap<String, Any?>
                        val type = prerequisite?.get("type") as? String
                        val dataMap = prerequisite?.get("data") as? HashMap<String, Any?>
                        val number = dataMap?.get("number") as String?
                        if (type == "phone_confirmation" && number != null) {
                            handlePhoneOTPFlow(number)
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

    // title and message are each either a String or a string resource id
    private fun updateErrorData(title: Any? = null, message: Any?) {
        // Example: a String title with message = R.string.general_unknown_error gives titleText
        // set and titleResId null, and errorMessage null with errorMessageResId set. A value of
        // any other type is dropped by both casts. Loading is hidden before the error is posted,
        // and handled starts false.
        val titleText = title as? String
        val titleResId = title as? Int
        val errorMessage = message as? String
        val errorMessageResId = message as? Int
        onLoadingAction(false, null)
        // postValue hands the value to the main thread, so observers see it after the current
        // main-thread work finishes.
        errorData.postValue(ErrorData(false, titleText, titleResId, errorMessage, errorMessageResId))
    }

    /**
     * Single place that updates loadingAction; true with R.string.loading shows the spinner, and
     * false with null hides it.
     */
    private fun onLoadingAction(loading: Boolean, loadingTextResId: Int?) {
        loadingAction.postValue(loading to loadingTextResId)
    }

    /**
     * Posts only on change, so observers are not notified again with the same outcome. The
     * comparison uses the value already set, not one still pending from an earlier postValue.
     */
    private fun updateAccountSetupResponse(value: AccountSetupResponseType?) {
        if (accountSetupResponseType.value != value) {
            accountSetupResponseType.postValue(value)
        }
    }

    /**
     * Public so the host can also set or reset the connected id; it uses the same change-only
     * posting as updateAccountSetupResponse.
     */
    fun updateConnectedAccountId(newAccountId: String?) {
        if (connectedAccountUUID.value != newAccountId) {
            connectedAccountUUID.postValue(newAccountId)
        }
    }

    /**
     * Each argument falls back to its constructor value, so a null argument never keeps a value
     * left from the previous call. Example: with no arguments, a null constructor provider and
     * accountId a1, currentAccountUUID becomes a1 and launchAccountSetupFlow(null) takes the
     * update path. With both blank, the options request is made directly. The bearer token is
     * refreshed and both outputs are reset before any request starts.
     */
    fun initiateAccountConnectionFlow(
            product: BankingProduct? = null,
            @Screen screen: String? = null,
            provider: String? = null,
            initialAccountId: String? = null
    ) {
        waitingForChange = null
        currentProduct = product ?: this.product
        currentScreen = screen ?: this.screen
        currentProvider = provider ?: this.provider
        currentAccountUUID = initialAccountId ?: this.accountId
        enrollmentApi.refreshBearerToken()
        updateConnectedAccountId(null)
        updateAccountSetupResponse(null)
        if (currentProvider.isNullOrBlank() && currentAccountUUID.isNullOrBlank()) {
            getFundingSourceConnectionOptions()
        } else {
            launchAccountSetupFlow(null)
        }
    }

    /**
     * Watches the repository for the whole life of the ViewModel. Example: waitingForChange holds
     * account A at time t1. An emission where A has updatedAt t2 after t1 ends the wait and clears
     * provider and account. An emission without A, or with A still at t1, leaves it waiting.
     */
    init {
        viewModelScope.launch {
            fundingSourceRepository.fundingSources.collect { fundingSources ->
                // Stop waiting once the repository reports a newer version of the pending account
                val update = waitingForChange ?: return@collect
                val updatedAt = fundingSources.firstOrNull { source -> source.uuid == update.accountId }?.updatedAt
                if (updatedAt != null && update.updatedAt.before(updatedAt)) {
                    waitingForChange = null
                    clearData()
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
                savedStateHandle: SavedStateHandle,
                navigationHandle: NavigationHandle,
                product: BankingProduct = BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner: LifecycleOwner,
                @Assisted("screen") @Screen screen: String,
                @Assisted("provider") provider: String? = null,
                @Assisted("accountId") accountId: String? = null,

                ): AccountConnectionViewModel
    }

    /**
     * Posts a copy with handled set, so a redelivered value is not shown again, and abandons the
     * attempt via clearData. If no error is stored, null is posted.
     */
    fun markErrorDataHandled() {
        val handledErrorData = errorData.value?.copy(handled = true)
        errorData.postValue(handledErrorData)
        clearData()
    }

}
