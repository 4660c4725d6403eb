/*
 * Runs a bank-account linking web flow inside a WebView and hands the outcome back to the caller
 * through the navigation handle as a Pair of AccountSetupResponseType and a string. onCreate
 * configures the WebView from the navigation key and picks a web view client by provider. Results
 * arrive either as callback URIs caught by that client or through the PlaidLinkCallback methods;
 * both turn query data into a map and pass it to submitProviderLinkData, which sends it to the
 * backend. attemptProviderDataSubmission retries through one shared RetryWithBackoffService, while
 * dataSubmissionInProgress and loadingView are state shared by these paths.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.AccountSetupLinkWebviewLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidLinkCallback
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidUtils
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidWebViewClient
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered as the destination for AccountSetupLinkNavigationKey; implementing PlaidLinkCallback
 * lets the PlaidWebViewClient built with this activity report link events straight to it.
 */
@NavigationDestination(AccountSetupLinkNavigationKey::class)
class AccountSetupWebView : AppCompatActivity(), PlaidLinkCallback {

    /**
     * When no key is passed, the default key is used, and its null first argument makes onCreate
     * stop at the error dialog.
     */
    private val navigation by navigationHandle<AccountSetupLinkNavigationKey> {
        defaultKey(AccountSetupLinkNavigationKey(null, "", AccountSetupLinkConfigurationData()))
        // A close request is routed through backPressedHandler, so the page is blanked, storage is
        // cleared and the caller still gets a FAILURE result.
        onCloseRequested {
            backPressedHandler()
        }
    }

    /**
     * Injected fields are only filled by Injector.get().inject(this) in onCreate, so nothing may
     * read them before that call.
     */
    @Inject lateinit var backgroundJobManager: BackgroundJobManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var featureAvailability: FeatureAvailability

    private lateinit var binding: AccountSetupLinkWebviewLayoutBinding

    /**
     * Set in submitProviderLinkData and cleared only when a Success response arrives, so a second
     * callback while a request is running is dropped.
     */
    private var dataSubmissionInProgress = false
    /**
     * One instance is shared by every recursive attempt: errorOccurred is called before each
     * retry, shouldRetry decides whether another is allowed, and reset runs after a handled
     * success.
     */
    private val retryMechanismAccountSetupData = RetryWithBackoffService("Account Setup Data Submission", 2, 2000)

    /**
     * Holds the overlay currently on screen, so onLoadingAction can remove it before adding
     * another or hiding it.
     */
    private var loadingView: LoadingView? = null

    private fun backPressedHandler() {
        closeAccountSetupWebView(true)
    }

    /**
     * shouldPurge blanks and hides the WebView; shouldClose clears all WebStorage data and returns
     * FAILURE with an empty string. onConnected passes (true, false) to hide the page while the
     * submission, which closes the screen itself, is running; the dialog buttons pass false so the
     * page is not reloaded before closing.
     */
    private fun closeAccountSetupWebView(shouldPurge: Boolean, shouldClose: Boolean = true) {
        if (shouldPurge) {
            binding.accountSetupLinkWebView.loadUrl("about:blank")
            binding.accountSetupLinkWebView.visibility = View.GONE
        }

        if (shouldClose) {
            // Clear the Web View storage
            WebStorage.getInstance().deleteAllData()

            navigation.closeWithResult(Pair<AccountSetupResponseType, String>(AccountSetupResponseType.FAILURE, ""))
        }
    }

    /**
     * Because onCreate enables multiple windows, pages that open a new window reach
     * onCreateWindow. Here the touched link is opened in an external ACTION_VIEW activity instead,
     * and false is returned so no new WebView window is created.
     */
    private fun getAccountSetupLinkWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // hitTestResult.extra carries the URL of the touched link; when it or the context
                // is null, nothing is opened.
                val url = view?.hitTestResult?.extra
                val context = view?.context

                if (url != null) {
                    if (context != null) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    }
                }

                return false
            }
        }
    }

    private fun getAccountSetupLinkWebViewClient(): AuthenticationOnlyWebViewClient {
        // The client is chosen once, in onCreate, from navigation.key.provider.
        return when (navigation.key.provider) {
            PROVIDER_PLAID -> {
                // The Plaid client receives this activity as its callback, so its results come
                // through onEvent, onConnected and onExit rather than handleCallbackUri.
                PlaidWebViewClient(this)
            }
            PROVIDER_TINK -> {
                object : AuthenticationOnlyWebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest
                    ): Boolean {
                        val uri = request.url
                        return when {
                            // An app-scheme URI or a valid applink is the flow's callback: its
                            // query data is submitted and true stops the WebView from loading it.
                            uri.scheme == "zenrilor" || AppLinkUtils.getUriIfValidApplinksUri(uri) != null -> {
                                handleCallbackUri(uri)
                                true
                            }

                            // Pages on the provider's own link host keep loading inside the
                            // WebView.
                            uri.host == "link.tink.com" -> false

                            else -> {
                                // Any other URL, such as a bank's own site, is handed to an
                                // external viewer, and true keeps it out of the WebView.
                                startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                true
                            }
                        }
                    }
                }
            }
            else -> {
                // For any other provider, only callback URIs are intercepted; every other URL
                // loads in the WebView and load errors are logged.
                object : AuthenticationOnlyWebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val uri = request.url
                        return if ((uri.scheme == "zenrilor") || (AppLinkUtils.getUriIfValidApplinksUri(uri) != null)) {
                            handleCallbackUri(uri)
                            true
                        } else {
                            false
                        }
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        val url = request?.url
                        // for debugging purposes, print the errorCode in the console
                        val errorCode = error?.errorCode
                        val errorReason = "onReceivedError called with errorCode $errorCode"
                        Log.e("Url load error", "Failed to load $url. $errorReason")
                        Log.e("Url load error", "Load failure description: " + error?.description)

                        // The error is only logged here; the default handling still runs and
                        // nothing is shown to the user.
                        super.onReceivedError(view, request, error)
                    }
                }
            }
        }
    }

    /**
     * Copies every query parameter into a map, e.g. a callback with ?a=1&b=2 yields {a=1, b=2};
     * for a repeated name, getQueryParameter gives only its first value.
     */
    private fun handleCallbackUri(callbackUri: Uri) {
        val linkData = hashMapOf<String, String>()
        callbackUri.queryParameterNames.forEach {
            linkData[it] = callbackUri.getQueryParameter(it)
        }
        submitProviderLinkData(linkData)
    }

    /**
     * The institution id keeps only its digits, e.g. "ins_109" becomes 109; an id with no digits,
     * or a number too large for Int, gives null. The optional block runs inside logEvent to set
     * extra fields on the event.
     */
    private fun logPlaidEvent(eventName: String, linkData: HashMap<String, String>, block: (TrackingEvent.() -> Unit)? = null) {
        val trackingEvent = TrackingEvent(eventName)
            .setIdentityId(
                if (linkData["institution_id"].isNullOrEmpty()) {
                    // no id
                    null
                } else {
                    // parse id from value
                    linkData["institution_id"]!!.filter { it.isDigit() }.toIntOrNull()
                }
            )
            .setMethod(linkData["institution_name"])
            .setGuid(linkData["link_session_id"])
        eventTracking.logEvent(trackingEvent) { block?.invoke(this) }
    }

    private fun onLoadingAction(show: Boolean, message: Int? = null) {
        // A string resource id is resolved to text; a null id gives no message.
        val loadingMessage = message?.let { getString(it) }
        // Any existing overlay is removed first, so at most one is tracked; hiding leaves
        // loadingView null.
        loadingView?.removeFromScreen()
        loadingView = if (show) {
            LoadingView.addLoadingViewToScreenWithDelay(this, binding.accountSetupWebViewLayout, loadingMessage)
        } else {
            null
        }
    }

    private fun showAccountSetupCallbackError() {
        // Only the "astra" provider gets its own message; every other provider gets the default
        // one.
        val errorMessage = if (navigation.key.provider == "astra") {
            R.string.astra_callback_error_msg
        } else { // default to plaid message
            R.string.plaid_callback_error_msg
        }

        MaterialDialog(this).show {
            title(R.string.error)
            message(errorMessage)
            // Both buttons end by closing with FAILURE and without blanking the page; the positive
            // one opens the support email first.
            positiveButton(R.string.contact_support) {
                UIUtilities.launchP2PFundingSourceSupportEmail(this@AccountSetupWebView, navigation)
                closeAccountSetupWebView(false)
            }
            negativeButton(R.string.ok) {
                closeAccountSetupWebView(false)
            }
        }
    }

    /**
     * Hides the loading overlay and shows a dialog whose OK button closes with FAILURE. A null or
     * blank message becomes the generic unknown-error text, and a null title becomes the generic
     * error title.
     */
    private fun handleAccountSetupFailure(title: String?, errorMessage: String?) {
        onLoadingAction(false)

        val message = if (errorMessage.isNullOrBlank()) {
            getString(R.string.general_unknown_error)
        } else {
            errorMessage
        }

        MaterialDialog(this).show {
            title(text = title ?: getString(R.string.error))
            message(text = message)
            positiveButton(R.string.ok) {
                closeAccountSetupWebView(false)
            }
        }
    }

    private fun attemptProviderDataSubmission(linkData: HashMap<String, String>) {
        // With no product or provider nothing is sent and the loading overlay stays up.
        val product = navigation.key.product ?: return
        val provider = navigation.key.provider ?: return

        // Status "400" or an exhausted retry budget ends in the failure dialog; any other failure
        // records the error and calls this method again with the same linkData. E.g. status "500"
        // while shouldRetry is true sends again, while "400" shows the dialog at once.
        suspend fun handleError(title: String?, detail: String?, status: String?) {
            when {
                ("400" == status || !retryMechanismAccountSetupData.shouldRetry()) -> {
                    handleAccountSetupFailure(title, detail)
                }
                else -> {
                    retryMechanismAccountSetupData.errorOccurred()
                    attemptProviderDataSubmission(linkData)
                }
            }
        }

        // lifecycleScope ties the request to the activity, so it is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // The backend calls take a map with Any values, so the entries are copied into one.
            val filteredData = HashMap<String, Any>()

            linkData.forEach {
                val value = it.value
                if (value != null) {
                    filteredData[it.key] = value
                }
            }

            if (provider == PROVIDER_TINK) {
                // Tink data goes to submitAccountCheckData; no loading overlay is shown for this
                // provider.
                when (val response = modernCoreApi.submitAccountCheckData(filteredData)) {
                    is ModernCoreApi.ApiResponse.Failure -> {
                        handleError(response.error.title, response.error.detail, response.error.status)
                    }
                    is ModernCoreApi.ApiResponse.Precondition -> {
                        handleError(null, null, null)
                    }
                    is ModernCoreApi.ApiResponse.Success -> {
                        // The response keys are checked in the order metadata, outcome, result,
                        // and the first one present decides the result; a body with none of them
                        // closes nothing.
                        dataSubmissionInProgress = false
                        if (response.responseData.containsKey("metadata")) {
                            // metadata that is not a map is treated like a failed submission and
                            // goes through handleError.
                            val metaData = response.responseData["metadata"] as? Map<String, Any>
                            if (metaData != null) {
                                retryMechanismAccountSetupData.reset()
                                onLoadingAction(false)
                                dataManager.saveMetadata(metaData)
                                navigation.closeWithResult(Pair<AccountSetupResponseType, String>(AccountSetupResponseType.SUCCESS, ""))
                            } else {
                                handleError(null, null, null)
                            }
                        } else if (response.responseData.containsKey("outcome")) {
                            val outcome = response.responseData["outcome"] as String
                            onLoadingAction(false)
                            // An outcome equal to TINK_ACCOUNT_SETUP_OUTCOME_NOT_CONNECTED closes
                            // with FAILURE; any other outcome counts as SUCCESS.
                            if (TINK_ACCOUNT_SETUP_OUTCOME_NOT_CONNECTED == outcome) {
                                navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                    AccountSetupResponseType.FAILURE,
                                    ""
                                ))
                            } else {
                                navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                    AccountSetupResponseType.SUCCESS,
                                    ""
                                ))
                            }
                        } else if (response.responseData.containsKey("result")) {
                            val result = response.responseData["result"]
                            // A result of TINK_ACCOUNT_SETUP_RESULT_CLOSED closes with FAILURE;
                            // any other result, including a non-string one, closes with SUCCESS.
                            if (result as? String == TINK_ACCOUNT_SETUP_RESULT_CLOSED) {
                                navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                    AccountSetupResponseType.FAILURE,
                                    ""
                                ))
                            } else {
                                navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                    AccountSetupResponseType.SUCCESS,
                                    ""
                                ))
                            }
                        }
                    }
                    else -> {}
                }
            } else {
                // In the update flow the filtered data is wrapped under a "plaid" key and sent
                // with the funding source id from the configuration, which must be non-null there;
                // otherwise the raw linkData is submitted as a new setup token.
                val response = if (navigation.key.configurationData.isUpdateFlow) {
                    enrollmentApi.updatePlaidAccount(hashMapOf("plaid" to filteredData), product, navigation.key.configurationData.fundingSourceId!!)
                } else {
                    enrollmentApi.submitAccountSetupToken(provider, linkData, product)
                }

                when (response) {
                    is EnrollmentApi.ApiResponse.Failure -> {
                        handleError(response.error.title, response.error.detail, response.error.status)
                    }
                    is EnrollmentApi.ApiResponse.Success -> {
                        dataSubmissionInProgress = false

                        // A foreground refresh is requested on every success, before the body is
                        // inspected.
                        backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)

                        // The keys are checked in the order plaid_link_data, screens,
                        // funding_source. Link data means the flow continues: a new link URI is
                        // built and loaded in the same WebView and the screen stays open.
                        if (response.responseData["plaid_link_data"] != null) {
                            retryMechanismAccountSetupData.reset()
                            onLoadingAction(false)
                            val uriArgs = response.responseData["plaid_link_data"] as HashMap<String, Any>
                            val uri = PlaidUtils.buildPlaidUri(uriArgs)
                            binding.accountSetupLinkWebView.loadUrl(uri)
                            // Clear history since we are going to load another URL in this webview
                            binding.accountSetupLinkWebView.clearHistory()
                        } else if (response.responseData["screens"] != null) {
                            retryMechanismAccountSetupData.reset()
                            onLoadingAction(false)
                            // Get the screens from the response
                            val responseScreens = response.responseData["screens"] as ArrayList<HashMap<String, Any>>
                            // Maps that getScreenFromMapData cannot turn into a Screen are
                            // dropped; the rest are serialized into the DATA_REQUEST result string
                            // for the caller.
                            val screens = ArrayList<Screen>()

                            // Create a screen object for each response screen
                            responseScreens.forEach {
                                Screen.getScreenFromMapData(it)?.also { screen ->
                                    screens.add(screen)
                                }
                            }

                            // Clear the Web View storage
                            WebStorage.getInstance().deleteAllData()

                            // Close and hand the requested screens back
                            navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                AccountSetupResponseType.DATA_REQUEST,
                                Utils.serverObjectMapper(null).writeValueAsString(screens)
                            ))
                        } else if (response.responseData["funding_source"] is FundingSource) {
                            // The new funding source is saved locally and its uuid is returned
                            // with SUCCESS, so the caller can tell which source was added.
                            retryMechanismAccountSetupData.reset()
                            val fundingSource = response.responseData["funding_source"] as FundingSource
                            dataManager.saveNewFundingSource(fundingSource)
                            onLoadingAction(false)
                            // Clear the Web View storage
                            WebStorage.getInstance().deleteAllData()
                            navigation.closeWithResult(Pair<AccountSetupResponseType, String>(
                                AccountSetupResponseType.SUCCESS,
                                fundingSource.uuid
                            ))
                        } else {
                            // unexpected response when data submission succeeded
                            handleError(null, null, null)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * GlobalScope keeps this request alive after onExit closes the activity, which would cancel a
     * lifecycleScope job; the response is ignored and the uuid is null when there is no active
     * bank funding source.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun submitPlaidExitData(linkData: HashMap<String, String>) {
        val product = navigation.key.product ?: return
        val uuid = dataManager.getActiveBankFundingSource()?.uuid

        GlobalScope.launch(Dispatchers.Main) {
            enrollmentApi.submitPlaidOnExitData(linkData, product, uuid)
        }
    }

    private fun submitProviderLinkData(linkData: HashMap<String, String>) {
        // Only the first call goes through until a Success response clears the flag.
        if (dataSubmissionInProgress) return
        dataSubmissionInProgress = true

        // The connecting overlay is shown for every provider except Tink.
        if (navigation.key.provider != PROVIDER_TINK) {
            onLoadingAction(true, R.string.connecting)
        }
        attemptProviderDataSubmission(linkData)
    }

    // region <Plaid Callbacks>
    override fun onEvent(linkData: HashMap<String, String>) {
        // Maps each link event name to a tracking event; names not listed here are ignored.
        when (linkData["event_name"]) {
            "OPEN" -> {
                logPlaidEvent("Plaid: event open", linkData)
            }
            "HANDOFF" -> {
                logPlaidEvent("Plaid: event handoff", linkData)
            }
            "EXIT" -> {
                logPlaidEvent("Plaid: event exit", linkData) {
                    setFailureReason(linkData["error_type"])
                    setCampaignId(linkData["error_code"])
                    setStatus(linkData["exit_status"])
                }
            }
            "ERROR" -> {
                logPlaidEvent("Plaid: event error", linkData) {
                    setFailureReason(linkData["error_type"])
                    setCampaignId(linkData["error_code"])
                }
            }
            "SUBMIT_CREDENTIALS" -> {
                logPlaidEvent("Plaid: event submit credentials", linkData)
            }
            "SUBMIT_MFA" -> {
                logPlaidEvent("Plaid: event submit mfa", linkData) {
                    setPlaidOpenType(linkData["mfa_type"])
                }
            }
            "SEARCH_INSTITUTION" -> {
                logPlaidEvent("Plaid: event search institution", linkData) {
                    setState(linkData["institution_search_query"]) // nullable
                }
            }
            "SELECT_INSTITUTION" -> {
                // show sandbox credentials if applicable.
                featureAvailability.getBankingFeature(navigation.key.product!!).env.takeIf { it == "sandbox" }?.let {
                    Snackbar.make(
                        binding.root, // parent view
                        "You are in Plaid Sandbox. Use the username custom_p2p with any password.",
                        Snackbar.LENGTH_LONG // duration
                    ).show()
                }
            }
            "TRANSITION_VIEW" -> {
                logPlaidEvent("Plaid: event transition view", linkData) {
                    setPlaidOpenType(linkData["mfa_type"]) // nullable
                    linkData["view_name"]?.let {
                        setFromScreen(it)
                    }
                }
            }
            "MATCHED_SELECT_INSTITUTION" -> {
                logPlaidEvent("Plaid: event matched select institution", linkData)
            }
            "MATCHED_SELECT_VERIFY_METHOD" -> {
                logPlaidEvent("Plaid: event matched select verify method", linkData) {
                    setPlaidOpenType(linkData["mfa_type"])
                }
            }
            "OPEN_OAUTH" -> {
                logPlaidEvent("Plaid: event open oauth", linkData)
            }
            "CLOSE_OAUTH" -> {
                logPlaidEvent("Plaid: event close oauth", linkData)
            }
            "FAIL_OAUTH" -> {
                logPlaidEvent("Plaid: event fail oauth", linkData)
            }
        }
    }

    override fun onConnected(linkData: HashMap<String, String>) {
        // The account id is taken from "account_id", else from the first entry of the JSON array
        // in "accounts", preferring "_id" over "id"; e.g. [{"id":"a1"}] gives "a1", and an empty
        // array leaves it null. It is only used for tracking.
        var fundingSourceToUpdateId: String? = linkData["account_id"]

        if (fundingSourceToUpdateId.isNullOrEmpty() && !linkData["accounts"].isNullOrEmpty()) {
            val type = object : TypeToken<Array<HashMap<String, Any>>>() {}.type
            val accountData: Array<HashMap<String, Any>> = Gson().fromJson(linkData["accounts"], type)

            if (accountData.isNotEmpty()) {
                fundingSourceToUpdateId = (accountData[0]["_id"] as String?) ?: (accountData[0]["id"] as String?)
            }
        }

        logPlaidEvent("Plaid: connected", linkData) {
            setFundingSourceId(fundingSourceToUpdateId)
        }

        // Submission starts first; the page is then blanked without closing, because the
        // submission result closes the screen.
        submitProviderLinkData(linkData)
        closeAccountSetupWebView(true, false)
    }

    /**
     * Logs the exit, sends the exit data in the background, then blanks the page and closes with
     * FAILURE.
     */
    override fun onExit(linkData: HashMap<String, String>) {
        logPlaidEvent("Plaid: exit", linkData) {
            setFailureReason(linkData["error_type"])
            setStatus(linkData["status"])
            setCampaignId(linkData["error_code"])
        }
        submitPlaidExitData(linkData)
        closeAccountSetupWebView(true)
    }

    /**
     * Link actions need no handling here.
     */
    override fun onAction(action: String?) {}

    // endregion

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the layout, injects dependencies, then configures and loads the WebView from the
        // navigation key.
        super.onCreate(savedInstanceState)
        binding = AccountSetupLinkWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Injector.get().inject(this)

        val product = navigation.key.product
        val url = navigation.key.configurationData.accountSetupLinkUrl
        val provider = navigation.key.provider

        // Without product, provider or link URL the WebView is never set up; only the error dialog
        // is shown, and its buttons close the screen.
        if (product == null || provider == null || url == null) {
            showAccountSetupCallbackError()
            return
        }

        // A user agent set in the configuration wins over the app-wide one.
        val userAgent = navigation.key.configurationData.accountSetupLinkWebViewUserAgent
            ?: Injector.get().buildInfoProvider().userAgent
        val webSettings = binding.accountSetupLinkWebView.settings

        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        webSettings.userAgentString = userAgent
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Multiple-window support makes popup requests reach onCreateWindow in the chrome client.
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Dark rendering follows the system night mode, and when the strategy is supported only a
        // page's own dark theme is used rather than automatic darkening.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val imitateDarkTheme =
                (binding.accountSetupLinkWebView.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            WebSettingsCompat.setForceDark(
                webSettings,
                if (imitateDarkTheme) {
                    WebSettingsCompat.FORCE_DARK_ON
                } else {
                    WebSettingsCompat.FORCE_DARK_OFF
                }
            )
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                    webSettings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                )
            }
        }

        binding.accountSetupLinkWebView.webViewClient = getAccountSetupLinkWebViewClient()
        binding.accountSetupLinkWebView.webChromeClient = getAccountSetupLinkWebChromeClient()
        binding.accountSetupLinkWebView.loadUrl(url)

        // Clear history since we are going to load another URL in this webview
        binding.accountSetupLinkWebView.clearHistory()

        // The WebView is shown only once setup has succeeded; closeAccountSetupWebView hides it
        // again when purging.
        binding.accountSetupLinkWebView.visibility = View.VISIBLE
    }

    /**
     * Redirects back into this activity, such as an OAuth return, are loaded into the WebView so
     * the flow resumes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.data?.let { incomingUri: Uri ->
            // Plaid should always contain the link in the query parameters
            val newUri = Uri.parse(
                if (incomingUri.scheme == "plaid") {
                    val plaidRedirectUri = Uri.parse("https://www.app.example/applinks/callback/plaid")
                    val queryBuilder = plaidRedirectUri.buildUpon()
                    incomingUri.queryParameterNames.forEach {
                        val param = incomingUri.getQueryParameter(it)
                        queryBuilder.appendQueryParameter(it, param)
                    }
                    val reconstructedUri = queryBuilder.build()

                    val plaidBaseUrl = Uri.parse(navigation.key.configurationData.accountSetupLinkUrl)
                    plaidBaseUrl.buildUpon().appendQueryParameter(
                        "receivedRedirectUri",
                        reconstructedUri.toString()
                    ).build().toString()
                } else {
                    incomingUri.toString()
                }
            )

            binding.accountSetupLinkWebView.loadUrl(newUri.toString())
        } ?: run {
            // this should not be hit, but handling to indicate that if the callback uri is malformed
            showAccountSetupCallbackError()
        }
    }

    /**
     * Values compared with the navigation key's provider and with Tink response fields.
     */
    companion object {
        private const val PROVIDER_TINK = "tink"
        private const val PROVIDER_PLAID = "plaid"
        private const val TINK_ACCOUNT_SETUP_RESULT_CLOSED = "closed"
        private const val TINK_ACCOUNT_SETUP_OUTCOME_NOT_CONNECTED = "account_not_connected"
    }
}
