/*
 * Runs one live split session for a key: it either starts a new session from a receipt or joins an
 * existing one, depending on whether the navigation key carries session data. Starting a session
 * shows a receipt scan options screen. The option result, the content picker result and the image
 * capture result each go to a handler class that is given this activity, and those handlers call
 * back into its public and internal members. Joining a session turns the session URL into an app
 * link action or a web view screen, and then this activity closes. Two loading indicators are
 * driven by observed state from the scan view model and the robot loading view model.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityLiveSplitsHandlingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageType
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingViewModel
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(LiveSplitsHandlingNavigationKey::class)
class LiveSplitsHandlingActivity : AppCompatActivity() {
    /**
     * All injected fields are set by Injector.get().inject(this) at the start of onCreate; reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var coreApi: CoreApi
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var scanReceiptViewModel: ScanReceiptViewModel.Factory
    @Inject lateinit var uploadImageViewModelFactory: UploadImageViewModel.Factory
    @Inject lateinit var liveSplitsViewModel: LiveSplitsViewModel.Factory
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var jobManager: BackgroundJobManager
    @Inject lateinit var backgroundJobManager: BackgroundJobManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var currentUserMetadata: CurrentUserMetadata

    /**
     * The key's sessionData decides the path in onCreate: when it is null, a new session is
     * started; otherwise an existing one is joined.
     */
    internal val navigation: TypedNavigationHandle<LiveSplitsHandlingNavigationKey> by navigationHandle()
    private val robotLoadingViewModel: RobotLoadingViewModel by viewModels()
    /**
     * Built lazily from the injected factory, so the first access must come after injection in
     * onCreate.
     */
    val scanViewModel: ScanReceiptViewModel by enroViewModels {
        createWithFactory {
            scanReceiptViewModel.create()
        }
    }
    /**
     * Results from the scan options screen are held until the activity is resumed, then
     * ScanReceiptOptionHandler processes them against this activity.
     */
    private val scanReceiptOptionsResult by registerForNavigationResult<ScanReceiptOption> {
        launchWhenResumed {
            ScanReceiptOptionHandler(it, this@LiveSplitsHandlingActivity).run()
        }
    }
    internal val uploadImageViewModel: UploadImageViewModel by enroViewModels {
        createWithFactory { uploadImageViewModelFactory.create(it) }
    }
    val viewModel: LiveSplitsViewModel by enroViewModels {
        createWithFactory {
            liveSplitsViewModel.create(it)
        }
    }
    /**
     * Null while no loading view is on screen; it is only written inside launchWhenResumed blocks.
     */
    private var loadingView: LoadingView? = null
    private lateinit var binding: ActivityLiveSplitsHandlingLayoutBinding
    /**
     * GetContent hands back a null Uri when the user picks nothing, so ContentPickerResultHandler
     * receives a nullable value.
     */
    internal val contentPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        launchWhenResumed {
            ContentPickerResultHandler(it, this@LiveSplitsHandlingActivity).run()
        }
    }
    internal val imageCaptureResult by registerForNavigationResult<ImageCaptureResult> {
        launchWhenResumed {
            ImageCaptureResultHandler(it, this@LiveSplitsHandlingActivity).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factories used by the lazy view model
        // delegates are set before anything can read them.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLiveSplitsHandlingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (navigation.key.sessionData == null) {
            // A new session needs the "live_split" flag; otherwise only an access-denied alert is
            // shown and nothing is presented.
            if (featureAvailability.isSimpleFeatureEnabled("live_split")) {
                // The options screen is presented only after createUploadImageData returns, so the
                // receipt upload data exists before any option result comes back.
                lifecycleScope.launch {
                    uploadImageViewModel.createUploadImageData(UploadImageType.RECEIPT)
                    scanReceiptOptionsResult.present(ScanReceiptOptionsNavigationKey)
                }
            } else {
                viewModel.showAlert(
                    AlertTitle.Resource(R.string.error),
                    TextModel.LocalResource(R.string.feature_access_denied_text)
                )
            }
        } else {
            // If the session data converts to a web view key, its own url is used directly; if
            // not, the server is asked for the url in joinExistingLiveSplitSession.
            var webViewKey: WebViewNavigationKey? = null
            navigation.key.sessionData?.let {
                webViewKey = it.asWebViewNavigationKey()
            }
            if (webViewKey != null) {
                // Assumes the session data has a non-null url whenever asWebViewNavigationKey
                // gives a key; otherwise the !! throws.
                val url = navigation.key.sessionData!!.url!!
                handleJoinLiveSplitSessionUrl(url, webViewKey!!)
            } else {
                joinExistingLiveSplitSession()
            }
        }

        // The collection lasts as long as lifecycleScope: true shows the loading view with the
        // scanning text, and false removes it.
        lifecycleScope.launch {
            scanViewModel.isLoading.collect { isLoading ->
                if (isLoading) {
                    showLoadingView(getString(R.string.scanning_receipt))
                } else {
                    hideLoadingView()
                }
            }
        }
        // Visibility changes wait for the resumed state, so a value that arrives in the background
        // is applied on resume.
        robotLoadingViewModel.isRobotLoading.observe(this) { isLoading ->
            launchWhenResumed {
                if (isLoading) {
                    binding.robotLoadingView.visibility = View.VISIBLE
                } else {
                    binding.robotLoadingView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Resolves the URL as an app link for the current login state. Any action other than
     * UPGRADE_ALERT is handled by AppLinkUtils. For an upgrade alert, the prepared web view key is
     * pushed instead.
     */
    private fun handleJoinLiveSplitSessionUrl(url: String, webViewKey: WebViewNavigationKey) {
        val appLinkData = AppLinkUtils.getAppLinkDataForAppLinkPath(url.toUri(), this)
        val action = AppLinkUtils.getApplinkAction(
            this,
            appLinkData,
            currentUserMetadata.isUserLoggedIn
        )

        if (action != AppLinkUtils.ApplinkAction.UPGRADE_ALERT) {
            AppLinkUtils.handleAppLinkData(
                appLinkData,
                this,
                jobManager,
                currentUserMetadata.isUserLoggedIn
            )
        } else {
            navigation.push(webViewKey)
        }
        // Closes in both branches, so this activity never stays behind the screen it hands off to.
        navigation.close()
    }

    /**
     * A null message falls back to the generic loading text; for example, showLoadingView() shows
     * R.string.loading.
     */
    fun showLoadingView(message: String? = null) {
        val loadingText = message ?: getString(R.string.loading)
        launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(this@LiveSplitsHandlingActivity, binding.mainLayout, loadingText)
        }
    }

    internal fun hideLoadingView() {
        launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Requires navigation.key.sessionData to be non-null. onCreate only calls this on that branch.
     */
    fun joinExistingLiveSplitSession() {
        launchWhenResumed {
            showLoadingView()
            val sessionData = navigation.key.sessionData!!

            // Every outcome hides the loading view first, so the spinner never stays over an alert
            // or a handoff.
            when (val result = modernCoreApi.joinLiveSplitSession(sessionData.id)) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    hideLoadingView()
                    viewModel.showAlert(
                        title = AlertTitle.RawString(result.error.title),
                        detail = TextModel.Text(result.error.detail ?: getString(R.string.general_unknown_error))
                    )
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    hideLoadingView()
                    viewModel.showAlert(
                        title = AlertTitle.Resource(R.string.error),
                        detail = TextModel.LocalResource(R.string.general_unknown_error),
                    )
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    hideLoadingView()
                    // Expects responseData to map "data" to a HashMap whose "url" entry is a
                    // String. A missing "data" gives null and the alert below, while a value of
                    // another type makes the cast throw.
                    val url = result.responseData["data"]?.let {
                        (it as HashMap<*, *>)["url"] as String
                    }
                    if (url != null) {
                        // This key is only used if the app link resolves to UPGRADE_ALERT. It
                        // carries the session's title, OAuth flag, theme and share button setting
                        // into the web view.
                        val webViewKey = WebViewNavigationKey(
                            WebViewSource.Url(url),
                            title = sessionData.title,
                            isOAuthSigned = sessionData.oauth,
                            theme = sessionData.theme,
                            showShareButton = sessionData.showShareButton,
                        )
                        handleJoinLiveSplitSessionUrl(url, webViewKey)
                    } else {
                        viewModel.showAlert(
                            title = AlertTitle.Resource(R.string.error),
                            detail = TextModel.LocalResource(R.string.general_unknown_error),
                        )
                    }
                }
            }
        }
    }

    /**
     * Tags the event with the session id, which is null when a new session is being started rather
     * than joined.
     */
    internal fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(event.setSharedVia(navigation.key.sessionData?.id))
    }

    /**
     * Requires viewModel.scanReceiptData to be set before this call; the scan uses its
     * scannedReceiptId.
     */
    fun runServerScanForReceipt() {
        // Only update the UI if the Robot loading isn't already turned on
        if (!robotLoadingViewModel.isLoadingActive()) {
            robotLoadingViewModel.setLoading(true)
        }
        launchWhenResumed {
            val result = scanViewModel.createLevelTwoScan(viewModel.scanReceiptData!!.scannedReceiptId)
            when (result) {
                is ScanReceiptViewModel.ScanReceiptResult.ScanResult -> {
                    // The result is stored on the view model before the push because the flow key
                    // is built from viewModel.sl2Result together with the receipt data.
                    viewModel.sl2Result = result.scannedReceipt
                    navigation.push(
                        LiveSplitsFlowNavigationKey(
                            sl2Result = viewModel.sl2Result!!,
                            addExpenseScannedReceiptData = viewModel.scanReceiptData!!
                        )
                    )
                    // On success this activity closes after pushing the flow, so going back skips
                    // it.
                    navigation.close()
                }
                is ScanReceiptViewModel.ScanReceiptResult.Error -> {
                    // On error, the robot loader is turned off and the error screen from the
                    // result is presented, and this activity stays open.
                    robotLoadingViewModel.setLoading(false)
                    navigation.present(result.navigationKey)
                }
            }
        }
    }

    /**
     * Unlike the result callbacks, this starts at once in lifecycleScope without waiting for
     * resume, and it is cancelled if the activity is destroyed.
     */
    internal fun handleReceiptUri(receiptUri: Uri) {
        // The file at receiptUri is kept after upload.
        lifecycleScope.launch {
            ReceiptUriHandler(receiptUri, this@LiveSplitsHandlingActivity).run()
        }
    }
}
