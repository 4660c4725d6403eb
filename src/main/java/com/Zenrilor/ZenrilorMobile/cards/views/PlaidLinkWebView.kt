/*
 * Hosts a WebView that runs the Plaid Link flow, then sends the metadata it returns to the
 * enrollment API, either as a new funding source or as an update to the active one. onCreate
 * injects dependencies, builds the data delegate and the PlaidLinkInitializer callback, and then
 * setupViews configures and loads the page. When Plaid connects, submitPlaidData shows a loading
 * view and calls one of two retrying submission methods. These share isDataSubmissionInProgress,
 * failureMessage and one retry service. A successful submission registers dataDelegate and
 * requests a refresh, and the delegate's report of success closes the screen with true.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.cards.utils.PlaidLinkInitializer
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityPlaidLinkWebviewLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.snackbar.Snackbar
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(PlaidLinkNavigationKey::class)
class PlaidLinkWebView : PinCompatActivity() {
    /**
     * The key supplies plaidLinkUrl and product to the rest of the class, and closeWithResult
     * hands a Boolean back to the caller.
     */
    private val navigation by navigationHandle<PlaidLinkNavigationKey> {

    }

    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var plaidLinkInitializer: PlaidLinkInitializer
    private lateinit var binding: ActivityPlaidLinkWebviewLayoutBinding
    /**
     * Blocks a second submission while one is pending. Each retry clears it just before recursing,
     * so the retry itself gets past the check.
     */
    private var isDataSubmissionInProgress = false
    /**
     * Holds the text of the most recent failed attempt. It is what the error dialog shows once
     * shouldRetry returns false.
     */
    private var failureMessage: String? = null


    /**
     * One instance serves both submission paths: shouldRetry gates every attempt, errorOccurred
     * records a failure and reset clears it after a success.
     */
    private val retryMechanismPlaidData =
        RetryWithBackoffService("Plaid Data Submission", 2, 2000L)


    /**
     * Added to dataManager only after a successful submission, and removed in onDestroy.
     */
    var dataDelegate: IZenrilorDataUpdates? = null
    var handler: Handler = Handler()
    private var loadingView: LoadingView? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlaidLinkWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before setupViews, so the injected fields are set before any Plaid callback can use
        // them.
        Injector.get().inject(this)


        dataDelegate = object : IZenrilorDataUpdates {
            override fun dataUpdated(isSuccess: Boolean) {
                // Posts to the handler's looper. Only a true result closes the screen; a false one
                // does nothing here.
                handler.post {
                    if (isSuccess) {
                        handleUpdateFundingSourceSuccess()
                    }
                }
            }
        }


        plaidLinkInitializer = PlaidLinkInitializer(
            this, object : PlaidLinkInitializer.PlaidLinkCallback {
                // Submission starts before the WebView is blanked and hidden, so the loading view
                // added by submitPlaidData is what remains visible.
                override fun onConnected(metadata: HashMap<String, String>) {
                    submitPlaidData(metadata)
                    closePlaidLinkWebView()
                }

                // The user left Plaid without connecting, so nothing is submitted and the caller
                // receives false.
                override fun onExit(metadata: HashMap<String, String>) {
                    closePlaidLinkWebView()
                    navigation.closeWithResult(false)
                }

                override fun onEvent(eventMetadata: HashMap<String, String>) {
                    // Only SELECT_INSTITUTION is handled. The hint appears only when the banking
                    // feature for this product reports the env string "sandbox".
                    when (eventMetadata["event_name"]) {
                        "SELECT_INSTITUTION" -> {
                            if(featureAvailability.getBankingFeature(navigation.key.product).env == "sandbox") {
                                Snackbar.make(
                                    binding.root,
                                    "You are in Plaid Sandbox. Use the username custom_p2p with any password.",
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }

                // Actions are ignored.
                override fun onAction(action: String?) {

                }
            }, navigation.key.plaidLinkUrl, navigation.key.product
        )

        // Must follow the initializer's construction, because setupViews reads its web view client
        // and URL.
        setupViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        binding.plaidLinkWebview.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Follows the system night mode. For example, uiMode bits equal to
                // UI_MODE_NIGHT_YES give FORCE_DARK_ON, while NIGHT_NO or an undefined mode gives
                // FORCE_DARK_OFF.
                val forceDarkOn: Boolean = when (resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> false
                    Configuration.UI_MODE_NIGHT_YES -> true
                    else -> false
                }
                WebSettingsCompat.setForceDark(settings, if (forceDarkOn) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF)

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    // Darkens only through the page's own dark theme rather than by algorithmic
                    // recoloring, and only where the WebView supports choosing a strategy.
                    WebSettingsCompat.setForceDarkStrategy(
                        settings,
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                    )
                }
            }

            // Set before launchPlaidLinkWebView calls loadUrl, so the initial navigation already
            // goes through Plaid's client.
            webViewClient = plaidLinkInitializer.plaidLinkWebViewClient
        }
        launchPlaidLinkWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Example: the first call fails, so onFailure stores the error, records it, clears the flag
     * and calls this method again. Once shouldRetry returns false, the stored message is shown and
     * the screen closes with false.
     */
    private fun attemptPlaidDataSubmission(linkData: HashMap<String, String>) {
        if (isDataSubmissionInProgress) {
            return
        }
        isDataSubmissionInProgress = true

        if (retryMechanismPlaidData.shouldRetry()) {
            enrollmentApi.submitPlaidToken(linkData, navigation.key.product,
                object : EnrollmentApi.EnrollmentCallback {
                    override fun onSuccess(metadata: Map<String, Any>) {
                        // A response without funding_source counts as a failure with a generic
                        // message and is retried.
                        if (metadata["funding_source"] != null) {
                            retryMechanismPlaidData.reset()
                            dataManager.addDelegate(dataDelegate)
                            // The flag is cleared, but the loading view stays until dataDelegate
                            // reports the refresh and handleUpdateFundingSourceSuccess removes it.
                            backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                            isDataSubmissionInProgress = false
                        }else{
                            failureMessage = getString(R.string.general_unknown_error)
                            // Retries run in lifecycleScope, so they are cancelled if the activity
                            // is destroyed.
                            lifecycleScope.launch {
                                retryMechanismPlaidData.errorOccurred()
                                isDataSubmissionInProgress = false
                                attemptPlaidDataSubmission(linkData)
                            }
                        }
                    }

                    override fun onFailure(error: String?, metadata: Map<String, Any>) {
                        failureMessage = error
                        lifecycleScope.launch {
                            retryMechanismPlaidData.errorOccurred()
                            isDataSubmissionInProgress = false
                            attemptPlaidDataSubmission(linkData)
                        }
                    }
                })
        } else {
            handleUpdateFundingSourceFailure(failureMessage)
            isDataSubmissionInProgress = false
        }
    }

    /**
     * Works like attemptPlaidDataSubmission, except that an ApiResponse.Failure ends the flow at
     * once with its own message. Only a Success lacking funding_source is retried.
     */
    private fun attemptPlaidDataUpdateSubmission(linkData: HashMap<String, String>) {
        if (isDataSubmissionInProgress) {
            return
        }
        isDataSubmissionInProgress = true
        if (retryMechanismPlaidData.shouldRetry()) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The !! throws if dataManager has no active funding source.
                when (val response = enrollmentApi.updateFundingSource(
                    linkData,
                    navigation.key.product,
                    dataManager.activeFundingSource!!.uuid
                )) {
                    is EnrollmentApi.ApiResponse.Failure -> {
                        handleUpdateFundingSourceFailure(response.errorMessage)
                        isDataSubmissionInProgress = false
                    }

                    is EnrollmentApi.ApiResponse.Success -> {
                        if (response.responseData["funding_source"] != null) {
                            retryMechanismPlaidData.reset()
                            dataManager.addDelegate(dataDelegate)
                            backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                            isDataSubmissionInProgress = false
                        } else {
                            failureMessage = getString(R.string.general_unknown_error)
                            retryMechanismPlaidData.errorOccurred()
                            isDataSubmissionInProgress = false
                            // The recursion happens inside the running coroutine, so each retry
                            // launches a nested coroutine on Main.
                            attemptPlaidDataUpdateSubmission(linkData)
                        }
                    }
                }

            }

        } else {
            handleUpdateFundingSourceFailure(failureMessage)
            isDataSubmissionInProgress = false
        }
    }

    private fun submitPlaidData(linkData: HashMap<String, String>) {
        // This loading view is removed only by the success or failure handler.
        loadingView = CardHelper.addLoadingViewToScreen(this, binding.mainLayout, null);

        // A null or blank plaidLinkUrl means a new enrollment; otherwise the active funding source
        // is updated.
        if (navigation.key.plaidLinkUrl.isNullOrBlank()) {
            attemptPlaidDataSubmission(linkData)
        }else{
            attemptPlaidDataUpdateSubmission(linkData)
        }

    }

    //handles a successful funding source update.
    private fun handleUpdateFundingSourceSuccess() {
        // Marshals onto the UI thread because it touches views and navigation.
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(binding.mainLayout, loadingView)
            // Sets a result for callers that use activity results, alongside the navigation result
            // of true.
            setResult(RESULT_OK)
            navigation.closeWithResult(true)
        }
    }

    //handles a failed funding source update.
    private fun handleUpdateFundingSourceFailure(errorString: String?) {
        runOnUiThread {
            loadingView = CardHelper.removeLoadingViewFromScreen(binding.mainLayout, loadingView)
            // A dialog appears only when a message is present, and closing with false happens when
            // its button is pressed. Without a message the screen closes with false at once.
            if (!errorString.isNullOrEmpty()) {
                MaterialDialogShim(this).show {
                    title(R.string.error)
                    message(text = errorString)
                    positiveButton(R.string.ok) { _ ->
                        navigation.closeWithResult(false)
                    }
                }
            } else {
                navigation.closeWithResult(false)
            }
        }
    }

    private fun launchPlaidLinkWebView() {
        binding.plaidLinkWebview.loadUrl(plaidLinkInitializer.plaidLinkUrl)
        // Clears the WebView's back history after the Plaid URL is requested.
        binding.plaidLinkWebview.clearHistory()
    }

    private fun closePlaidLinkWebView() {
        // Replacing the Plaid page with a blank one unloads it, and hiding the WebView uncovers
        // the loading view.
        binding.plaidLinkWebview.loadUrl("about:blank")
        binding.plaidLinkWebview.visibility = View.GONE
    }
}
