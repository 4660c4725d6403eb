/*
 * Hosts an account-linking web page in a WebView and turns what that page reports back into an
 * enrollment result for the caller. onCreate reads the provider, product and link URL from the
 * navigation key, configures the WebView and picks a WebViewClient for the provider. Callback URLs
 * caught by that client or delivered to onNewIntent, and connections reported through the
 * PlaidLinkCallback methods, all end in submitProviderLinkData. That method blocks a second
 * submission and calls attemptProviderDataSubmission, which posts the data to ModernCoreApi or
 * EnrollmentApi, retries through RetryWithBackoffService and closes with an
 * AccountSetupResponseType result. The dataSubmissionInProgress flag, the retry service and the
 * single loadingView are the state these paths share.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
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
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.AccountSetupLinkWebviewLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidLinkCallback
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidUtils
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidWebViewClient
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present

import javax.inject.Inject

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Enro destination for AccountSetupLinkNavigationKey. The screen closes with a pair of
 * AccountSetupResponseType and a string: a funding source or import uuid on SUCCESS from
 * enrollment, JSON-encoded screens for DATA_REQUEST, and an empty string in every other case.
 */
@NavigationDestination(AccountSetupLinkNavigationKey::class)
class AccountSetupWebView : AppCompatActivity(), PlaidLinkCallback {
    /**
     * The default key has a null product and a null link URL, so a launch without a key reaches
     * showAccountSetupCallbackError in onCreate. A close request, such as the back button, goes to
     * backPressedHandler, so leaving the page reports FAILURE rather than closing with no result.
     */
    private val navigation by navigationHandle<AccountSetupLinkNavigationKey> { defaultKey(AccountSetupLinkNavigationKey(null, "", AccountSetupLinkConfigurationData())); onCloseRequested { backPressedHandler() } }

    private lateinit var binding: AccountSetupLinkWebviewLayoutBinding

    /**
     * At most one overlay at a time; onLoadingAction removes the current one before adding
     * another, and null means nothing is shown.
     */
    private var loadingView: LoadingView? = null

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Set by submitProviderLinkData and cleared only on a Success response, so callbacks that
     * arrive while a submission is running are dropped. After a Failure it stays set, and the
     * failure dialog closes the screen.
     */
    private var dataSubmissionInProgress = false
    /**
     * Shared across every retry of one submission. The success branches call reset so a later
     * submission starts with a fresh retry budget.
     */
    private val retryMechanismAccountSetupData =
        RetryWithBackoffService("Account Setup Data Submission", 2, 2000)

    /**
     * Sends the provider's link data to the back end on the main-thread lifecycle scope and routes
     * the answer to a close result, a follow-up page load or a retry. It returns at once if the
     * key has no product or provider, leaving dataSubmissionInProgress set.
     */
    private fun attemptProviderDataSubmission(linkData: HashMap<String, String>) {
        val product = navigation.key.product ?: return
        val provider = navigation.key.provider ?: return

        // A status of "400" always fails at once. Any other error is retried while the retry
        // service allows it: status "500" with shouldRetry true records the error and calls
        // attemptProviderDataSubmission again with the same linkData; once shouldRetry is false
        // the failure dialog is shown.
        suspend fun handleError(errorTitle: String?, errorDetail: String?, errorStatus: String?) {
            if ("400" == errorStatus || !retryMechanismAccountSetupData.shouldRetry()) {
                handleAccountSetupFailure(errorTitle, errorDetail)
            } else {
                retryMechanismAccountSetupData.errorOccurred()
                attemptProviderDataSubmission(linkData)
            }
        }

        // The branches are checked in order, so a response with both "plaid_link_data" and
        // "screens" takes only the first. A Success with none of the four keys, or with values of
        // the wrong type, counts as an error and goes through the retry logic.
        suspend fun handleEnrollmentResponse(response: EnrollmentApi.ApiResponse) {
            when (response) {
                is EnrollmentApi.ApiResponse.Success -> {
                    // The flag is cleared before the branches run, so a follow-up page loaded by
                    // the first branch can submit again.
                    dataSubmissionInProgress = false
                    // A foreground refresh is requested on every Success, including the ones that
                    // then fall through to handleError.
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                    when {
                        // The server wants another step in the link flow: its config is turned
                        // into a link URL and loaded in the same WebView, and the screen stays
                        // open.
                        response.responseData["plaid_link_data"] != null -> {
                            retryMechanismAccountSetupData.reset()
                            onLoadingAction(false)
                            @Suppress("UNCHECKED_CAST") val plaidConfig =
                                response.responseData["plaid_link_data"] as HashMap<String, Any>
                            val plaidUrl = PlaidUtils.buildPlaidUri(plaidConfig)
                            binding.accountSetupLinkWebView.loadUrl(plaidUrl)
                            binding.accountSetupLinkWebView.clearHistory()
                        }

                        // The server wants more user data. The screens are serialized to JSON with
                        // the server object mapper and returned as DATA_REQUEST, after site
                        // storage is wiped.
                        response.responseData["screens"] != null -> {
                            retryMechanismAccountSetupData.reset()
                            onLoadingAction(false)
                            @Suppress("UNCHECKED_CAST") val screenList =
                                response.responseData["screens"] as ArrayList<ScreenResponse>
                            WebStorage.getInstance().deleteAllData()
                            navigation.closeWithResult(AccountSetupResponseType.DATA_REQUEST to Utils.serverObjectMapper(null).writeValueAsString(screenList))
                        }

                        (response.responseData["funding_source"] as? FundingSource) != null -> {
                            // The funding source is saved to the repository before closing, so the
                            // caller can look it up by the uuid returned as the SUCCESS payload.
                            val fundingSource = response.responseData["funding_source"] as FundingSource
                            retryMechanismAccountSetupData.reset()
                            fundingSourceRepository.saveFundingSource(fundingSource)
                            onLoadingAction(false)
                            WebStorage.getInstance().deleteAllData()
                            navigation.closeWithResult(AccountSetupResponseType.SUCCESS to fundingSource.uuid)
                        }

                        (response.responseData["data"] as? ImportedTransactionSource) != null -> {
                            // The key "data" is only taken when it holds an
                            // ImportedTransactionSource; its uuid becomes the SUCCESS payload.
                            val importedTransactionSource =
                                response.responseData["data"] as ImportedTransactionSource
                            retryMechanismAccountSetupData.reset()
                            onLoadingAction(false)
                            WebStorage.getInstance().deleteAllData()
                            navigation.closeWithResult(AccountSetupResponseType.SUCCESS to importedTransactionSource.uuid)
                        }

                        else -> handleError(null, null, null)
                    }
                }
                is EnrollmentApi.ApiResponse.Failure ->
                    handleError(
                        response.error.title, response.error.detail,
                        response.error.status
                    )
            }
        }

        // Handles the PROVIDER_TINK answer. Any "outcome" or "result" key closes the screen
        // without resetting the retry service or clearing WebStorage; the "outcome" branch also
        // removes the loading overlay, the "result" branch does not. A success map with none of
        // the three keys runs no branch and leaves the screen open.
        suspend fun handleModernCoreResponse(response: ModernCoreApi.ApiResponse) {
            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    dataSubmissionInProgress = false
                    when {
                        // A "metadata" key whose value is not a map is treated as an error and may
                        // be retried.
                        response.responseData.containsKey("metadata") -> {
                            @Suppress("UNCHECKED_CAST") val metadata =
                                response.responseData["metadata"] as? Map<String, String>
                            if (metadata != null) {
                                retryMechanismAccountSetupData.reset()
                                onLoadingAction(false)
                                dataManager.saveMetadata(metadata)
                                navigation.closeWithResult(AccountSetupResponseType.SUCCESS to "")
                            } else {
                                handleError(null, null, null)
                            }
                        }

                        response.responseData.containsKey("outcome") -> {
                            val outcome = response.responseData["outcome"] as String
                            onLoadingAction(false)
                            // Only the exact outcome "account_not_connected" is a FAILURE; any
                            // other outcome string is reported as SUCCESS with an empty payload.
                            if (TINK_ACCOUNT_SETUP_OUTCOME_NOT_CONNECTED == outcome) {
                                navigation.closeWithResult(AccountSetupResponseType.FAILURE to "")
                            } else {
                                navigation.closeWithResult(AccountSetupResponseType.SUCCESS to "")
                            }
                        }

                        response.responseData.containsKey("result") -> {
                            // Only the exact result "closed" is a FAILURE. A missing or non-string
                            // value fails the safe cast, so it is reported as SUCCESS.
                            if (TINK_ACCOUNT_SETUP_RESULT_CLOSED == response.responseData["result"] as? String) {
                                navigation.closeWithResult(AccountSetupResponseType.FAILURE to "")
                            } else {
                                navigation.closeWithResult(AccountSetupResponseType.SUCCESS to "")
                            }
                        }
                    }
                }
                is ModernCoreApi.ApiResponse.Precondition ->
                    handleError(null, null, null)
                is ModernCoreApi.ApiResponse.Failure ->
                    handleError(
                        response.error.title, response.error.detail,
                        response.error.status
                    )
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            val requestLinkData = HashMap<String, String>()
            // Copies only the entries whose value is not null. The PROVIDER_TINK and update paths
            // send this copy; the new-setup path sends the original linkData.
            linkData.forEach { entry -> entry.value?.let { requestLinkData[entry.key] = it } }

            // PROVIDER_TINK is checked first, so its submission goes to ModernCoreApi even when
            // the configuration is marked as an update flow.
            if (navigation.key.provider == PROVIDER_TINK) {
                handleModernCoreResponse(modernCoreApi.submitAccountCheckData(requestLinkData))
            } else if (navigation.key.configurationData.isUpdateFlow) {
                // The update call nests the link data under the "plaid" key, whatever the provider
                // is.
                val accountDataMap = hashMapOf<String, Any>(PROVIDER_PLAID to requestLinkData)
                // The update flow requires a fundingSourceId in the configuration; a null here
                // throws.
                val fundingSourceId = navigation.key.configurationData.fundingSourceId!!
                val response = enrollmentApi.updatePlaidAccount(
                    accountDataMap, product, fundingSourceId)
                handleEnrollmentResponse(response)
            } else {
                val response = enrollmentApi.submitAccountSetupToken(
                    provider, linkData, product)
                handleEnrollmentResponse(response)
            }
        }
    }

    /**
     * Picks the WebViewClient by provider. PROVIDER_PLAID gets PlaidWebViewClient with this
     * activity, which implements PlaidLinkCallback. PROVIDER_TINK gets a client that keeps only
     * its own host inside the WebView. Every other provider gets a client that logs load errors
     * and intercepts only callback URIs.
     */
    private fun getAccountSetupLinkWebViewClient(): AuthenticationOnlyWebViewClient {
        val accountSetupLinkWebViewClient: AuthenticationOnlyWebViewClient
        when (navigation.key.provider) {
            PROVIDER_PLAID -> {
                accountSetupLinkWebViewClient = PlaidWebViewClient(this)
            }

            PROVIDER_TINK -> {
                accountSetupLinkWebViewClient = object : AuthenticationOnlyWebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest
                    ): Boolean {
                        // Callback URIs are either the "exampleapp" scheme or a URI that
                        // AppLinkUtils accepts as an app link. Either kind is turned into link
                        // data and submitted instead of being loaded.
                        val callbackUri = request.url
                        if ("exampleapp" == callbackUri.scheme
                            || null != AppLinkUtils.getUriIfValidApplinksUri(callbackUri)
                        ) {
                            handleCallbackUri(callbackUri)
                        } else if ("link.tink.com" != callbackUri.host) {
                            val url = callbackUri.toString()
                            if (url.startsWith("intent://")) {
                                try {
                                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    // runCatching turns a second parse failure into null, so a
                                    // malformed intent URL falls through to the snackbar instead
                                    // of throwing from the catch block.
                                    val fallbackUrl =
                                        runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
                                            ?.getStringExtra("browser_fallback_url")
                                    if (fallbackUrl != null) {
                                        loadUrlInBrowser(Uri.parse(fallbackUrl))
                                    } else {
                                        FirebaseCrashlytics.getInstance().log(
                                            "AccountSetupWebView could not handle link $callbackUri"
                                        )
                                        navigation.present(SnackbarNavigationKey(
                                            TextModel.LocalResource(
                                                R.string.no_browser_app_message))
                                        )
                                    }
                                }
                            } else {
                                loadUrlInBrowser(callbackUri)
                            }
                            return true
                        } else {
                            return false
                        }
                        return true
                    }
                }
            }

            else -> {
                // Default client for providers other than PROVIDER_PLAID and PROVIDER_TINK: every
                // URL that is not a callback loads inside the WebView.
                accountSetupLinkWebViewClient = object : AuthenticationOnlyWebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        // Log it out so we can see it
                        val failingUrl = request?.url
                        val errorCode = error?.errorCode
                        Log.e(
                            "Url load error", "Failed to load $failingUrl." +
                                    " onReceivedError called with errorCode $errorCode"
                        )
                        // The description is logged on a second line; it may be null when the
                        // error object is absent.
                        Log.e("Url load error", "Load failure description: ${error?.description}")

                        // The base handler still runs after logging, so WebView's normal error
                        // handling is unchanged.
                        super.onReceivedError(view, request, error)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        val callbackUri = request.url
                        if ("exampleapp" != callbackUri.scheme &&
                            null == AppLinkUtils.getUriIfValidApplinksUri(callbackUri)) {
                            // false lets the WebView load the URL itself; only the two callback
                            // forms are intercepted.
                            return false
                        }
                        handleCallbackUri(callbackUri)
                        return true
                    }
                }
            }
        }
        return accountSetupLinkWebViewClient
    }

    /**
     * Used because the settings enable multiple windows and let JavaScript open them
     * automatically. Instead of creating a child WebView, onCreateWindow opens the link under the
     * last touch in another app and returns false, which tells the WebView that no window was
     * created.
     */
    private fun getAccountSetupLinkWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onCreateWindow(
                view: WebView?, isDialog: Boolean, isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The hit-test extra is the target of the element last touched; without it, or
                // without a context, the request is ignored.
                val hitTestResult = view?.hitTestResult
                val data = hitTestResult?.extra
                val context = view?.context
                if (context != null && data != null) {
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(data))
                        )
                    } catch (exception: ActivityNotFoundException) {
                        if (data.startsWith("http")) {
                            view?.loadUrl(data)
                        } else if (data.startsWith("intent://")) {
                            try {
                                val fallbackUrl =
                                    Intent.parseUri(data, Intent.URI_INTENT_SCHEME)
                                        .getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null) {
                                    view?.loadUrl(fallbackUrl)
                                } else {
                                    FirebaseCrashlytics.getInstance().log(
                                        "AccountSetupWebView could not handle link $data"
                                    )
                                    navigation.present(SnackbarNavigationKey(
                                        TextModel.LocalResource(R.string.no_browser_app_message))
                                    )
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                navigation.present(SnackbarNavigationKey(
                                    TextModel.LocalResource(R.string.no_browser_app_message))
                                )
                            }
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                            navigation.present(SnackbarNavigationKey(
                                TextModel.LocalResource(R.string.no_browser_app_message))
                            )
                        }
                    }
                }
                return false
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            AccountSetupLinkWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.addViewInsets {
            defaultInsets(binding.root)
        }

        Injector.get().inject(this)

        val product = navigation.key.product
        val linkUrl = navigation.key.configurationData.accountSetupLinkUrl
        val provider = navigation.key.provider
        // Without a product, provider and link URL there is nothing to load; the error dialog is
        // shown and the WebView stays unconfigured.
        if (product == null || provider == null || linkUrl == null) {
            showAccountSetupCallbackError()
            return
        }

        // A user agent from the link configuration takes priority over the app's default user
        // agent.
        val userAgent = navigation.key.configurationData.accountSetupLinkWebViewUserAgent ?:
            Injector.get().buildInfoProvider().userAgent

        @Suppress("DEPRECATION")
        binding.accountSetupLinkWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            @Suppress("DEPRECATION")
            userAgentString = userAgent
            // LOAD_NO_CACHE makes every load fetch from the network rather than reuse cached
            // pages.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // Multiple windows plus automatic window opening send window.open and target=_blank
            // links to onCreateWindow in the chrome client.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Masking uiMode keeps only the night bits: NIGHT_YES turns forced dark on, while
                // NIGHT_NO and an undefined mode both leave it off.
                val nightModeFlags = binding.accountSetupLinkWebView.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                WebSettingsCompat.setForceDark(
                    this,
                    when (nightModeFlags) {
                        Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.FORCE_DARK_ON
                        Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.FORCE_DARK_OFF
                        else ->  WebSettingsCompat.FORCE_DARK_OFF
                    }
                )
                // Web-theme darkening only darkens pages that declare their own dark theme,
                // instead of the WebView inverting colors itself.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettingsCompat.setForceDarkStrategy(
                        this,
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                    )
                }
            }
        }

        // Both clients are attached before loadUrl so the first page load and its redirects
        // already pass through them.
        binding.accountSetupLinkWebView.webViewClient = getAccountSetupLinkWebViewClient()

        binding.accountSetupLinkWebView.webChromeClient = getAccountSetupLinkWebChromeClient()

        binding.accountSetupLinkWebView.loadUrl(linkUrl)
        // Clears the WebView's history right after the first load is started.
        binding.accountSetupLinkWebView.clearHistory()
        binding.accountSetupLinkWebView.visibility = View.VISIBLE
    }

    /**
     * Closing from outside purges the page and returns FAILURE.
     */
    private fun backPressedHandler() {
        closeAccountSetupWebView(true)
    }

    @Suppress("SameParameterValue")
    private fun closeAccountSetupWebView(shouldPurge: Boolean, shouldClose: Boolean = true) {
        if (shouldPurge) {
            binding.accountSetupLinkWebView.loadUrl("about:blank")
            binding.accountSetupLinkWebView.visibility = View.GONE
        }
        if (shouldClose) {
            WebStorage.getInstance().deleteAllData()
            navigation.closeWithResult(AccountSetupResponseType.FAILURE to "")
        }
    }

    private fun showAccountSetupCallbackError() {
        // Only the provider "astra" gets its own message; every other provider, including a null
        // one, gets the plaid message.
        val errorMessageId = if (navigation.key.provider == "astra") {
            R.string.astra_callback_error_msg
        } else {
            R.string.plaid_callback_error_msg
        }
        MaterialDialog(this).show {
            title(R.string.error)
            message(errorMessageId)
            // Both buttons end in closeAccountSetupWebView(false), so the caller gets FAILURE
            // whichever one is tapped; the support button first starts the support email.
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
     * Turns the callback's query string into link data: "?a=1&b=2" gives {a=1, b=2}. For a
     * repeated key getQueryParameter returns its first value, so only that value is kept.
     */
    private fun handleCallbackUri(callbackUri: Uri) {
        val linkData = hashMapOf<String, String>()
        callbackUri.queryParameterNames.forEach { key -> linkData[key] = callbackUri.getQueryParameter(key) }
        submitProviderLinkData(linkData)
    }

    /**
     * Ends a submission that cannot be retried. The loading overlay is removed first so the dialog
     * is not hidden behind it.
     */
    private fun handleAccountSetupFailure(errorTitle: String?, errorMessage: String?) {
        onLoadingAction(false)
        var currentErrorMessage = errorMessage

        // A null or blank message from the server falls back to the generic unknown-error text; a
        // null title falls back to "Error".
        if (currentErrorMessage.isNullOrBlank()) {
            currentErrorMessage = getString(R.string.general_unknown_error)
        }

        MaterialDialog(this@AccountSetupWebView).show {
            title(text = errorTitle ?: getString(R.string.error))
            message(text = currentErrorMessage)
            positiveButton(R.string.ok) {
                closeAccountSetupWebView(false)
            }
        }
    }

    /**
     * Single entry point for submissions from the WebView clients and onConnected. The flag makes
     * a repeated callback a no-op until a Success clears it.
     */
    private fun submitProviderLinkData(linkData: HashMap<String, String>) {
        if (dataSubmissionInProgress) return
        dataSubmissionInProgress = true

        // PROVIDER_TINK submissions run without the loading overlay.
        if (navigation.key.provider != PROVIDER_TINK) {
            onLoadingAction(true, R.string.connecting)
        }

        attemptProviderDataSubmission(linkData)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun submitPlaidExitData(linkData: HashMap<String, String>) {
        val product = navigation.key.product ?: return
        val fundingSourceId = navigation.key.configurationData.fundingSourceId
        GlobalScope.launch(Dispatchers.Main) {
            enrollmentApi.submitPlaidOnExitData(linkData, product, fundingSourceId)
        }
    }

    private fun loadUrlInBrowser(callbackUri: Uri) {
        // Null or blank means no Custom Tabs provider was found, so the URI goes to whatever app
        // handles ACTION_VIEW.
        val packageName = CustomTabsClient.getPackageName(this, null)
        val closeIcon = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_24)?.toBitmap()

        if (packageName.isNullOrBlank()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, callbackUri).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (exception: ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                navigation.present(SnackbarNavigationKey(
                    TextModel.LocalResource(R.string.no_browser_app_message))
                )
            }
        } else {
            // The tab takes the teal toolbar color from the WebView's theme and hides share,
            // open-in-browser, bookmark and download controls. The back-arrow close button is set
            // only when the drawable loads.
            val customTabsIntent = CustomTabsIntent.Builder().apply {
                setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(MaterialColors.getColor(binding.accountSetupLinkWebView,
                            R.attr.colorTealBackground))
                        .build()
                )
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                setOpenInBrowserButtonState(CustomTabsIntent.OPEN_IN_BROWSER_STATE_OFF)
                setBookmarksButtonEnabled(false)
                setDownloadButtonEnabled(false)
                if (closeIcon != null) {
                    setCloseButtonEnabled(true)
                    setCloseButtonPosition(CustomTabsIntent.CLOSE_BUTTON_POSITION_START)
                    setCloseButtonIcon(closeIcon)
                }
            }.build()

            // The intent is pinned to the provider package found above, and NO_HISTORY with
            // EXCLUDE_FROM_RECENTS keeps the tab out of the back stack and the recents list once
            // the user leaves it.
            customTabsIntent.intent.apply {
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setPackage(packageName)
            }

            customTabsIntent.launchUrl(this, callbackUri)
        }
    }

    /**
     * Receives callback URIs sent back to this activity while it is open. Any URI other than the
     * "plaid" scheme is loaded in the WebView as is, where the WebView client can intercept it; an
     * intent without data shows the error dialog.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        var callbackUri = intent.data
        if (callbackUri != null) {
            // A plaid intent is rebuilt as an app link callback uri and handed to the
            // account setup link page as its redirect uri.
            if (callbackUri.scheme == "plaid") {
                val appCallbackUrl = "https://www.app.example/applinks/callback/plaid".toUri()
                val callbackBuilder = appCallbackUrl.buildUpon()
                for (param in callbackUri.queryParameterNames) {
                    callbackBuilder.appendQueryParameter(param, callbackUri.getQueryParameter(param))
                }
                callbackUri = callbackBuilder.build()

                // The rebuilt callback is encoded as the "receivedRedirectUri" parameter of the
                // original link URL, so the link page reloads and resumes with the redirect.
                callbackUri = Uri.parse(navigation.key.configurationData.accountSetupLinkUrl).buildUpon()
                    .appendQueryParameter("receivedRedirectUri", callbackUri.toString())
                    .build()
            }
            binding.accountSetupLinkWebView.loadUrl(callbackUri.toString())
        } else {
            showAccountSetupCallbackError()
        }
    }

    /**
     * Removing the old view first keeps at most one overlay on screen. show=false just clears it,
     * and a null message adds an overlay without text.
     */
    private fun onLoadingAction(show: Boolean, message: Int? = null) {
        val messageStr = if (message != null) getString(message) else null
        loadingView?.removeFromScreen()
        loadingView = if (show)
                LoadingView.addLoadingViewToScreenWithDelay(
                    this, binding.accountSetupWebViewLayout, messageStr) else null
    }

    /**
     * Called when the plaid page is left without connecting. The exit is logged and reported, then
     * the page is purged and the screen closes with FAILURE.
     */
    override fun onExit(linkData: HashMap<String, String>) {
        logPlaidEvent("Plaid: exit", linkData) {
            // The tracking fields are reused: error_type is stored as the failure reason and
            // error_code as the campaign id.
            it.setFailureReason(linkData["error_type"])
            it.setStatus(linkData["status"])
            it.setCampaignId(linkData["error_code"])
        }
        submitPlaidExitData(linkData)
        closeAccountSetupWebView(true)
    }
    override fun onEvent(linkData: HashMap<String, String>) {
        // Maps event names to tracking calls. Only "SELECT_INSTITUTION" does more than log: in a
        // sandbox environment it shows a hint. Unknown names are ignored.
        when (linkData["event_name"]) {
            "SELECT_INSTITUTION" -> {
                // The environment comes from the banking feature for the product; with no product,
                // env is null and no hint is shown.
                val env = navigation.key.product?.let {
                    featureAvailability.getBankingFeature(
                        it).env
                }
                if (env == "sandbox") {
                    Snackbar.make(
                        binding.root,
                        "You are in Plaid Sandbox. Use the username custom_p2p with any password.",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
            "SUBMIT_MFA" -> {
                logPlaidEvent("Plaid: event submit mfa", linkData) {
                    it.setPlaidOpenType(linkData["mfa_type"])
                }
            }
            "SUBMIT_CREDENTIALS" -> {
                logPlaidEvent("Plaid: event submit credentials", linkData)
            }
            "MATCHED_SELECT_VERIFY_METHOD" -> {
                logPlaidEvent("Plaid: event matched select verify method", linkData) {
                    it.setPlaidOpenType(linkData["mfa_type"])
                }
            }
            "TRANSITION_VIEW" -> {
                logPlaidEvent("Plaid: event transition view", linkData) {
                    it.setPlaidOpenType(linkData["mfa_type"])
                    linkData["view_name"]?.apply {
                        it.setFromScreen(this)
                    }
                }
            }
            "CLOSE_OAUTH" -> {
                logPlaidEvent("Plaid: event close oauth", linkData)
            }
            "MATCHED_SELECT_INSTITUTION" -> {
                logPlaidEvent("Plaid: event matched select institution", linkData)
            }
            "EXIT" -> {
                logPlaidEvent("Plaid: event exit", linkData) {
                    it.setFailureReason(linkData["error_type"])
                    it.setCampaignId(linkData["error_code"])
                    it.setStatus(linkData["exit_status"])
                }
            }
            "OPEN" -> {
                logPlaidEvent("Plaid: event open", linkData)
            }
            "ERROR" -> {
                logPlaidEvent("Plaid: event error", linkData) {
                    it.setFailureReason(linkData["error_type"])
                    it.setCampaignId(linkData["error_code"])
                }
            }
            "SEARCH_INSTITUTION" -> {
                logPlaidEvent("Plaid: event search institution", linkData) {
                    it.setState(linkData["institution_search_query"])
                }
            }
            "HANDOFF" -> {
                logPlaidEvent("Plaid: event handoff", linkData)
            }
            "FAIL_OAUTH" -> {
                logPlaidEvent("Plaid: event fail oauth", linkData)
            }
            "OPEN_OAUTH" -> {
                logPlaidEvent("Plaid: event open oauth", linkData)
            }
            else -> {}
        }
    }
    /**
     * Logs one tracking event with the institution, name and session fields from linkData; the
     * optional callback then adds event-specific fields to the same event inside logEvent's
     * trailing lambda.
     */
    private fun logPlaidEvent(
        eventName: String,
        linkData: HashMap<String, String>,
        callback: ((TrackingEvent) -> Unit)? = null
    ) {
        eventTracking
            .logEvent(
                TrackingEvent(eventName)
                    .setIdentityId(
                        linkData["institution_id"]?.run {
                            // The identity id keeps only the digits of institution_id and parses
                            // them: "ins_109508" gives 109508. An empty id gives null; an id with
                            // no digits leaves "", whose parse throws and gives null, as does a
                            // digit run too long for an Int.
                            if (this.isEmpty()) {
                                null
                            } else {
                                this
                                    .filter { it.isDigit() }
                                    .run {
                                        try {
                                            this.toInt()
                                        } catch (e: NumberFormatException) {
                                            null
                                        }
                                    }
                            }
                        }
                    ).setMethod(linkData["institution_name"])
                    .setGuid(linkData["link_session_id"])
            ) {
            callback?.invoke(this)
        }
    }

    /**
     * Called when an account is connected. The funding source id used for tracking is account_id,
     * or, if that is empty, the "_id" (else "id") of the first entry of the JSON array in
     * "accounts": '[{"id":"abc"}]' gives "abc". Empty or missing accounts leave it null.
     */
    override fun onConnected(linkData: HashMap<String, String>) {
        var fundingSourceId: String? = linkData["account_id"]
        if (fundingSourceId.isNullOrEmpty()) {
            val accounts: String? = linkData["accounts"]
            if (!accounts.isNullOrEmpty()) {
                val objectType = object : TypeToken<Array<HashMap<String, Any>>>() {}.type
                val accountMap = Gson().fromJson<Array<HashMap<String, Any>>>(linkData["accounts"], objectType)
                if (accountMap.isNotEmpty()) {
                    fundingSourceId =
                        accountMap[0]["_id"] as String? ?: accountMap[0]["id"] as String?
                }
            }
        }
        logPlaidEvent("Plaid: connected", linkData) {
            it.setFundingSourceId(fundingSourceId)
        }
        // Submits the whole linkData, then blanks the page but keeps the screen open; the
        // submission's answer decides how it closes.
        submitProviderLinkData(linkData)
        closeAccountSetupWebView(true, false)
    }

    /**
     * No action is taken for this callback.
     */
    override fun onAction(action: String?) {
    }

    companion object {
        /**
         * Provider keys compared against navigation.key.provider to choose the WebView client and
         * the submission API.
         */
        private const val PROVIDER_PLAID = "plaid"
        private const val PROVIDER_TINK = "tink"
        /**
         * Values in the ModernCoreApi answer that turn an otherwise successful PROVIDER_TINK
         * response into a FAILURE result.
         */
        private const val TINK_ACCOUNT_SETUP_RESULT_CLOSED = "closed"
        private const val TINK_ACCOUNT_SETUP_OUTCOME_NOT_CONNECTED = "account_not_connected"
    }
}
