/*
 * Shows one web page described by a WebViewNavigationKey and styles the toolbar, status bar and
 * close button from the key's theme and flags. The page is also wired to Google Play billing.
 * onCreate picks the page source and builds a WebViewWrapper whose client reports page start,
 * finish and error back to this screen. It then sets up back handling, the toolbar and the billing
 * connection. Each finished load pushes the installed sharing apps and subscription prices into
 * the page through JavaScript. Purchases arrive through onNewIntent actions and the
 * PurchaseCallback methods, and the screen ends by closing with a WebViewNavigationResult.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.OfferedProducts
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.WebViewScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper
import com.Zenrilor.ZenrilorMobile.features.billing.ProductPlan
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.AppLinkWebViewClient
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.io.IOException
import java.net.URISyntaxException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * Acts as its own purchase callback and as the toolbar's menu provider, so billing results and
 * share-menu taps are handled here and not in separate objects.
 */
@NavigationDestination(WebViewNavigationKey::class)
class WebViewScreen : AppCompatActivity(), BillingClientWrapper.PurchaseCallback, MenuProvider {
    /**
     * The default key has a null source, so an activity started without a key still gets a key,
     * and onCreate then falls back to the last loaded URL.
     */
    val navigation by navigationHandle<WebViewNavigationKey> {
        defaultKey(WebViewNavigationKey(null))
    }
    private lateinit var binding: WebViewScreenBinding

    private lateinit var prefs: Prefs_

    /**
     * Holds a value only while the progress overlay is on screen. showProgress reuses it to update
     * the text, and hideProgress removes it and resets it to null.
     */
    var loadingView: LoadingView? = null

    /**
     * Assigned in onCreate. The page listener, the back handlers and the JavaScript helpers all
     * read it, so they must not run before that assignment.
     */
    private lateinit var webViewUtils: WebViewWrapper

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var apiHostProvider: ApiHostProvider

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var billingClientFactory: BillingClientWrapper.Factory

    /**
     * Created at the end of onCreate. onNewIntent and the price lookup rely on it already existing
     * when they run.
     */
    private lateinit var billingClientWrapper: BillingClientWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the URL fallback just below already uses
        // crashReporter.
        Injector.get().inject(this)
        prefs = Injector.get().prefs()
        // Inflating and setting the content view must happen before the insets setup and the
        // findViewById lookup of the WebView below.
        binding = WebViewScreenBinding.inflate(layoutInflater).apply { setContentView(root) }
        binding.contentLayout.addViewInsets {
            defaultInsets(binding.contentLayout)
        }

        // Try to load Navigation Key URL, but fallback to the last successful load if it is empty.
        // This should fix cases where we try to show a screen where the URL is empty.
        val source = navigation.key.source ?: prefs.lastLoadedUrl().get().also {
            // This block runs only when the key's source is null. The fallback URL goes into the
            // reported message so the replayed page can be identified.
            crashReporter.recordException(Throwable("Navigation Key URL empty. Loading last accessed instead - $it"))
        }.let {
            // The stored string is wrapped as a Url source, so the wrapper treats it exactly like
            // a key-supplied URL.
            WebViewSource.Url(it)
        }

        // The wrapper owns loading. Its client reports page state back through the listener, and
        // the configure callback decides which initial load to run.
        webViewUtils = WebViewWrapper(
            context = this,
            webView = findViewById(R.id.webView),
            source = source,
            userAgent = navigation.key.userAgent,
            client = object : AppLinkWebViewClient(
                this@WebViewScreen,
                jobManager,
                currentUserMetadata.isUserLoggedIn,
                { method -> eventTracking.logEvent(TrackingEvent("Nav: fullscreen ad link tapped")) { it.setMethod(method) } },
                object : AppLinkWebViewClient.PageStateListener {
                    // Runs at the start of every navigation, not just the first one.
                    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                        val uri = Uri.parse(url)
                        // URIs recognised as app links do not show progress and are not stored, so
                        // the fallback in onCreate only ever replays ordinary pages.
                        if (AppLinkUtils.getUriIfValidApplinksUri(uri) != null) {
                            return
                        }
                        showProgress()
                        // Saving every started URL means a later launch with a null source reopens
                        // the most recent page.
                        prefs.edit().lastLoadedUrl().put(url).apply()
                    }

                    override fun onPageFinished(view: WebView, url: String?) {
                        hideProgress()
                        // A title from the key always wins. Only without one does the toolbar show
                        // the page's own document title.
                        if (navigation.key.title.isNullOrEmpty()) {
                            binding.toolbar.titleLabel.text = view.title
                        }
                        // Both JavaScript hooks run after every finished load, because the page
                        // functions they probe only exist once the page has loaded.
                        setSubscriptionPriceIfNeeded()
                        submitAvailableSharingApps()

                        // With refreshOnEachLoad set, every finished page also asks the job
                        // manager for a foreground sync.
                        if (navigation.key.refreshOnEachLoad) {
                            jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                        }
                    }

                    override fun onPageErrorReceived(
                        view: WebView,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                    ) {
                        // The blocking dialog appears only when the failing URL is the initial one
                        // and the key supplies a message as a string or a string resource. A
                        // failure on a later link falls through to the branch below.
                        if (webViewUtils.isInitialUrl(failingUrl) && (!navigation.key.initialLoadError.isNullOrEmpty() || navigation.key.initialLoadErrorInt != null)) {
                            // Showing a dialog on an activity that is finishing or already
                            // destroyed is skipped.
                            if (!isFinishing && !isDestroyed) {
                                MaterialDialogShim(this@WebViewScreen).show {
                                    title(R.string.whoops)
                                    // A string message wins over the resource id. When the string
                                    // is null, the condition above ensures initialLoadErrorInt is
                                    // set.
                                    message(text = navigation.key.initialLoadError ?: getString(navigation.key.initialLoadErrorInt!!))
                                    // The dialog cannot be dismissed any other way, so OK is the
                                    // only exit, and it runs the same back logic as the system
                                    // back button.
                                    cancelable(false)
                                    cancelOnTouchOutside(false)
                                    positiveButton(R.string.ok) {
                                        handleOnBackPressedAction()
                                    }
                                }
                            }
                        } else if (navigation.key.hideToolbar && !navigation.key.isFullScreenAd) {
                            // If in fullscreen mode but loading an error page, display the close button as well for exiting page
                            binding.webviewCloseButton.setImageDrawable(
                                IconicsDrawable(this@WebViewScreen).apply {
                                    icon = GoogleMaterial.Icon.gmd_clear
                                    // This close button is colored with colorOnBackground because
                                    // no toolbar background sits behind it in this mode.
                                    colorInt = MaterialColors.getColor(binding.webviewCloseButton, R.attr.colorOnBackground)
                                    sizeDp = 32
                                    paddingDp = 8
                                }
                            )
                            // For non-ad pages with the toolbar hidden, this button is the only
                            // visible way out of an error page.
                            binding.webviewCloseButton.visibility = View.VISIBLE
                        }
                    }
                }
            ) {
                // The parent client gets the first chance to claim the URL. Only URLs it leaves
                // alone reach the Tink rule below.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url
                    // This is null when the source is not a URL, which switches the Tink rule off.
                    val sourceUrl = (navigation.key.source as? WebViewSource.Url)?.url
                    if (super.shouldOverrideUrlLoading(view, request)) {
                        return true
                    }
                    // In a Tink flow, links leaving the Tink host are opened outside the app
                    if (TINK_LINK_HOST != url?.host && sourceUrl != null && sourceUrl.contains(TINK_LINK_HOST)) {
                        // NEW_TASK opens the link in a separate task, outside this screen's back
                        // stack.
                        val intent = Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        // Returning true stops the WebView from loading the URL itself.
                        return true
                    }
                    // Returning false lets the WebView load the URL in place.
                    return false
                }
            },
            apiHostProvider = apiHostProvider,
            callback = WebViewWrapper.ConfigureCallback {
                // For fullscreen pages or pages without a toolbar, prevent automatic
                // zooming by setting useWideViewPort to false and loadWithOverviewMode to false
                if (navigation.key.isFullScreenAd || navigation.key.hideToolbar) {
                    // The settings object may be null, hence the safe calls. Both flags are
                    // changed only for ad pages and pages without a toolbar.
                    it?.loadWithOverviewMode = false
                    it?.useWideViewPort = false
                }

                // The initial load starts from inside this callback, so the viewport settings
                // above are applied before the first request. isOAuthSigned picks the
                // authenticated variant.
                if (navigation.key.isOAuthSigned) {
                    webViewUtils.loadInitialAuthenticatedUrl()
                } else {
                    webViewUtils.loadInitialUnauthenticatedUrl()
                }

                // Support is checked first because WebSettingsCompat rejects calls for features
                // the installed WebView does not support.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    it?.let { setting -> WebSettingsCompat.setForceDarkStrategy(setting, navigation.key.darkModeStrategy) }
                }
            }
        )

        // The throttle absorbs rapid repeated taps. Closing goes through the same path as a back
        // press.
        binding.webviewCloseButton.setOnClickListenerWithThrottle {
            handleOnBackPressedAction()
        }

        // This callback is always enabled, so every system back press is routed to
        // handleOnBackPressedAction, which decides between page history, a page-defined handler or
        // closing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleOnBackPressedAction()
            }
        })

        // Runs after the binding and the navigation key are available, because it reads both.
        setTitleAndSettings()

        // Billing is connected last, with this activity as the purchase callback, so purchase
        // updates land in onPurchaseUpdated.
        billingClientWrapper = billingClientFactory.create(this)
        billingClientWrapper.setPurchaseCallback(this)
        billingClientWrapper.startConnection()
    }

    companion object {
        /**
         * Builds an explicit intent carrying an Enro forward instruction, which is how
         * navigationHandle later finds the key.
         */
        fun asIntent(context: Context, navigationKey: WebViewNavigationKey): Intent {
            return Intent(context, WebViewScreen::class.java).addOpenInstruction(NavigationInstruction.Forward(navigationKey))
        }

        // Path segments for subscription upgrade link and charts
        const val SUBSCRIPTION_URL = "subscriptions"
        const val CHARTS_URL = "charts?create_session=true"
        /**
         * Matched exactly against the tapped link's host, but only as a substring of the source
         * URL.
         */
        private const val TINK_LINK_HOST = "link.tink.com"
    }

    /**
     * Takes effect because setTitleAndSettings registers this activity as the toolbar's menu
     * provider.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.share_menu, menu)

        val shareItem = menu.findItem(R.id.menu_item_share)
        shareItem?.run {
            // The share item is always inflated and is simply hidden unless the key asks for it.
            isVisible = navigation.key.showShareButton

            // If the user is looking at the plain white toolbar, make the share button grey so it is easier to see
            if ("plain" == navigation.key.theme) {
                val iconTint = ContextCompat.getColor(this@WebViewScreen, R.color.medium_text)
                // SRC_ATOP recolors the icon's existing pixels, and this happens only for the
                // plain theme.
                val colorFilter = PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP)
                icon?.colorFilter = colorFilter
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The shared text is the key's source URL, not the WebView's current URL, so sharing after
        // following links still sends the original address. It is null when the source is not a
        // URL.
        if (menuItem.itemId == R.id.menu_item_share) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, (navigation.key.source as? WebViewSource.Url)?.url)
            }

            startActivity(Intent.createChooser(intent, menuItem.title))

            return true
        }

        // Returning false leaves any other menu items to other handlers.
        return false
    }

    private fun handleOnBackPressedAction() {
        // The check is asynchronous, so the decision happens in the callback once the page has
        // answered.
        webViewUtils.evaluateJavascript("typeof window.__androidBackButtonBehavior !== 'undefined'") {
            // Returns 'true' as a quoted string instead of a boolean
            val result = it?.trim('"')
            // Anything other than "true", including a null result, takes the default path.
            if (result == "true") {
                // When the page defines its own handler, the page is fully in charge: the screen
                // neither goes back in history nor closes.
                webViewUtils.evaluateJavascript("window.__androidBackButtonBehavior()", null)
            } else {
                handleDefaultBackNavigation()
            }
        }
    }

    private fun handleDefaultBackNavigation() {
        // Page history is used before closing the screen.
        if(binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            // Closes in every case except a full-screen ad whose close button is still hidden. For
            // example, with dismissButtonDelay at 5, back presses in the first 5 seconds do
            // nothing.
            if (!(navigation.key.isFullScreenAd && !binding.webviewCloseButton.isVisible)) {
                // Loading is stopped before the screen closes with DISMISSED.
                webViewUtils.stopLoading()
                navigation.closeWithResult(WebViewNavigationResult.DISMISSED)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        when (intent.action) {
            "billingFragmentActionRestore" -> {
                showProgress()
                lifecycleScope.launchWhenResumed {
                    val result = billingClientWrapper.restorePurchases(true)
                    hideProgress()
                    when (result) {
                        is BillingClientWrapper.PurchaseResult.Completed -> UIUtilities.showAlert(this@WebViewScreen, getString(R.string.billing_purchases_restored), null)
                        is BillingClientWrapper.PurchaseResult.Failure -> UIUtilities.showErrorAlert(this@WebViewScreen, result.errorMessage)
                        is BillingClientWrapper.PurchaseResult.BillingError -> UIUtilities.showErrorAlert(this@WebViewScreen, getString(R.string.billing_no_purchases_restored))
                    }
                }
            }
            "billingFragmentActionSubscribe" -> {
                with(intent) {
                    // Without a productId the action is ignored. offerId may be null and is passed
                    // through as it is.
                    getStringExtra("productId")?.let { productId ->
                        lifecycleScope.launchWhenResumed {
                            val offerId = getStringExtra("offerId")
                            billingClientWrapper.purchaseProduct(productId, offerId, this@WebViewScreen)
                        }
                    }
                }
            }
            "grantFeatureAccessActionRequested" -> {
                // Feature access is granted only while the WebView shows an allowed domain.
                // Otherwise the screen closes as DISMISSED.
                val webViewNavigationResult = if(isShowingSupportedDomain()) WebViewNavigationResult.GRANT_FEATURE_ACCESS else WebViewNavigationResult.DISMISSED

                navigation.closeWithResult(webViewNavigationResult)
            }
            else -> {
                /* Not our business */
            }
        }
    }

    /**
     * Chooses how the screen ends after a successful purchase, depending on how it was started.
     */
    private fun onPurchaseCompleted() {
        // If this webview is meant for handling other in app purchase fragment events, set the
        // intent on the activity result and close the navigation screen so the data is passed back
        // on result
        if (callingActivity != null) {
            // When started for a result, the activity's own intent is returned as the result data
            // before closing.
            setResult(Activity.RESULT_OK, intent)
            navigation.closeWithResult(WebViewNavigationResult.SUBSCRIBED)
            return
        }

        // Full-screen ads and screens with autoDismissWhenSubscribed close as SUBSCRIBED. Any
        // other screen stays open and reloads the authenticated initial URL once resumed.
        if(navigation.key.isFullScreenAd || navigation.key.autoDismissWhenSubscribed) {
            navigation.closeWithResult(WebViewNavigationResult.SUBSCRIBED)
        } else {
            // Other screens reload the authenticated initial URL once resumed instead of closing.
            lifecycleScope.launchWhenResumed {
                webViewUtils.loadInitialAuthenticatedUrl()
            }
        }
    }

    /**
     * Paired with onPurchaseUpdated, which hides the progress overlay that this call shows.
     */
    override fun onPurchaseUpdateStarted() {
        showProgress()
    }

    override fun onPurchaseUpdated(purchaseResult: BillingClientWrapper.PurchaseResult) {
        hideProgress()

        when (purchaseResult) {
            is BillingClientWrapper.PurchaseResult.Completed -> onPurchaseCompleted()
            is BillingClientWrapper.PurchaseResult.Failure -> {
                UIUtilities.showErrorAlert(this@WebViewScreen, purchaseResult.errorMessage)
            }
            is BillingClientWrapper.PurchaseResult.BillingError -> {
                // The readable name of the response code is logged first, then the wrapper shows
                // the matching error.
                eventTracking.logEvent(TrackingEvent("WebView: Google Play Services error displayed").setFailureReason(billingClientWrapper.getResponseCodeName(purchaseResult.responseCode)))
                billingClientWrapper.showErrorForResponseCode(purchaseResult.responseCode, this@WebViewScreen)
            }
        }
    }

    private fun showProgress() {
        // Deferred until resumed. An existing overlay only has its text changed, so repeated page
        // starts never stack overlays.
        lifecycleScope.launchWhenResumed {
            val message = getString(R.string._in_progress, getString(R.string.loading))
            loadingView?.run {
                setLoadingText(message)
            } ?: run {
                // The returned view is stored so later calls reuse it and hideProgress can remove
                // it.
                this@WebViewScreen.loadingView = LoadingView.addLoadingViewToScreenWithDelay(this@WebViewScreen, binding.webView, message)
            }
        }
    }

    private fun hideProgress() {
        lifecycleScope.launchWhenResumed {
            // Does nothing when no overlay exists.
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Styles the toolbar, status bar and close button from the key. It runs once from onCreate.
     */
    private fun setTitleAndSettings() {
        var theme = navigation.key.theme
        val toolbar = binding.toolbar.toolbar

        // Falls back to the app name. A page title may replace it later when the key has no title.
        binding.toolbar.titleLabel.text = navigation.key.title ?: getString(R.string.app_name)

        // Removing the provider before adding it keeps a repeated call from registering the menu
        // twice.
        toolbar.removeMenuProvider(this)
        toolbar.addMenuProvider(this)

        toolbar.setNavigationOnClickListener {
            handleOnBackPressedAction()
        }

        // Default colors, edited below according to values passed in to the screen
        var toolbarBackgroundColor = MaterialColors.getColor(toolbar, R.attr.colorBackground)
        var statusbarColor = MaterialColors.getColor(toolbar, R.attr.colorBackground)
        var iconColor = MaterialColors.getColor(toolbar, R.attr.colorOnBackground)
        // True when dark mode is off. It is used as the status-bar appearance for themes that
        // follow the system.
        val isIconLight = UIUtilities.isDarkModeEnabled(toolbar).not()

        // Pro features get the "pro" theme only when no theme is given, so an explicit theme still
        // wins.
        if (navigation.key.isProFeature && theme.isNullOrEmpty()) {
            theme = "pro"
        }

        // For light mode we should set true
        val appearanceLightStatusBars = when (theme) {
            "primary" -> {
                toolbarBackgroundColor = ContextCompat.getColor(toolbar.context, R.color.palette_teal_50)
                statusbarColor = ContextCompat.getColor(toolbar.context, R.color.palette_teal_40)
                iconColor = ContextCompat.getColor(toolbar.context, R.color.white)

                false
            }
            "pro" -> {
                toolbarBackgroundColor = MaterialColors.getColor(toolbar, R.attr.colorProDark)
                statusbarColor = MaterialColors.getColor(toolbar, R.attr.colorProDarkest)
                iconColor = ContextCompat.getColor(toolbar.context, R.color.white)

                false
            }
            "plain" -> {
                // Same values as the defaults above, set again explicitly for this theme.
                toolbarBackgroundColor = MaterialColors.getColor(toolbar, R.attr.colorBackground)
                statusbarColor = MaterialColors.getColor(toolbar, R.attr.colorBackground)
                iconColor = MaterialColors.getColor(toolbar, R.attr.colorOnBackground)

                // Make sure the status bar is light colored so the dark icons are readable
                isIconLight
            }
            else -> {
                // Follow the current light or dark mode
                isIconLight
            }
        }

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = appearanceLightStatusBars
        setToolbarColors(toolbarBackgroundColor, statusbarColor)
        binding.toolbar.titleLabel.setTextColor(iconColor)
        // The drawable is created already colored, and setNavigationIconTint applies the same
        // color again afterwards.
        toolbar.navigationIcon = IconicsDrawable(this@WebViewScreen).apply {
            icon = GoogleMaterial.Icon.gmd_arrow_back
            colorInt = iconColor
            sizeDp = 32
            paddingDp = 8
        }
        toolbar.setNavigationIconTint(iconColor)

        // Show toolbar in the default case (hideToolbar = false, isFullScreenAd = false)
        binding.toolbar.root.visibility = if (!navigation.key.hideToolbar && !navigation.key.isFullScreenAd) View.VISIBLE else View.GONE

        // For fullscreen ads, show the close button once the dismiss delay has passed
        if(navigation.key.isFullScreenAd) {
            lifecycleScope.launchWhenResumed {
                // dismissButtonDelay is in seconds. A value of 2.5 waits 2500 ms.
                delay((navigation.key.dismissButtonDelay * 1000).roundToLong())

                // Once the button is visible, handleDefaultBackNavigation also lets the back
                // button close the ad.
                binding.webviewCloseButton.visibility = View.VISIBLE
                binding.webviewCloseButton.setImageDrawable(
                    IconicsDrawable(this@WebViewScreen).apply {
                        icon = GoogleMaterial.Icon.gmd_clear
                        colorInt = ContextCompat.getColor(this@WebViewScreen, R.color.white)
                        sizeDp = 32
                        paddingDp = 8
                    }
                )
            }
        } else {
            // Non-ad pages start without the close button. onPageErrorReceived may show it later.
            binding.webviewCloseButton.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden on every resume, not only the first one.
        UIUtilities.hideKeyboard(this)
        
        // The activity title is used only when neither the key nor the page supplied a title.
        if (binding.toolbar.titleLabel.text.isNullOrEmpty()) {
            binding.toolbar.titleLabel.text = this.title
        }
    }

    /**
     * Sets the background and top color of the window
     *
     * @param toolbarColor The color for the background (aka toolbar)
     * @param statusbarColor The color for the top of the page (aka the status bar)
     */
    private fun setToolbarColors(@ColorInt toolbarColor: Int, @ColorInt statusbarColor: Int) {
        // Color the toolbar
        binding.toolbar.toolbar.setBackgroundColor(toolbarColor)

        // Now protect our status bars
        binding.insetProtection.setProtections(
            listOf(
                ColorProtection(
                    WindowInsetsCompat.Side.TOP, statusbarColor
                )
            )
        )
    }

    /**
     * Sends the installed sharing apps to the page. The guard makes this a no-op on pages that do
     * not define updateInstalledShareApps.
     */
    private fun submitAvailableSharingApps() {
        val availableApps: String = UIUtilities.getSharingAppsAvailableOnDevice(this)
        // The app list is placed inside single quotes as a JavaScript string argument.
        val javaScript = String.format("if((typeof updateInstalledShareApps !== 'undefined')){updateInstalledShareApps('%s');}", availableApps)
        webViewUtils.evaluateJavascript(javaScript, null)
    }

    /**
     * Asks the page for product ids only when it defines both functions. The callback receives the
     * JSON the call returns and parses it into OfferedProducts.
     */
    private fun setSubscriptionPriceIfNeeded() {
        webViewUtils.evaluateJavascript("if((typeof getSubscriptionPlanProductIds !== 'undefined') && (typeof updateSubscriptionPlans !== 'undefined')){getSubscriptionPlanProductIds('google');}") { s ->
            try {
                val products = Utils.sharedMapper.readValue(s, OfferedProducts::class.java)
                // An empty product list skips the billing query altogether.
                products?.takeIf { it.products.isNotEmpty() }?.let {
                    lifecycleScope.launchWhenResumed {
                        // The loaded plans go to handleProductPlans, which passes them back into
                        // the page.
                        handleProductPlans(billingClientWrapper.loadProducts(products.productIds))
                    }
                }
            } catch (e: IOException) {
                // A parse failure is recorded and no prices are pushed.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Checks the WebView's current URL rather than the key's source. A null URL, a scheme other
     * than http or https, or an authority outside the list gives false.
     */
    private fun isShowingSupportedDomain(): Boolean {
        val supportedDomains = listOf("zenrilor.com", "www.zenrilor.com", "secure.zenrilor.com", "live.zenrilor.com")
        val supportedSchemes = listOf("http", "https")

        binding.webView.url?.run {
            try {
                val uri = Uri.parse(this)
                // Lowercasing with a fixed locale avoids locale-specific case rules. The authority
                // keeps any port, so "zenrilor.com:443" does not match.
                val domain = uri.authority?.lowercase(Locale.ENGLISH)
                return domain != null && supportedSchemes.contains(uri.scheme) && supportedDomains.contains(domain)
            } catch (e: URISyntaxException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        return false
    }

    private fun handleProductPlans(plans: List<ProductPlan>) {
        try {
            val rawObject = mapOf("products" to plans)
            // The payload holds each plan's webViewJson under "products" and the untouched plan
            // list under "raw_plans_object", wrapped in its own "products" map.
            val cleanedObject = mapOf("products" to plans.map { it.webViewJson }, "raw_plans_object" to rawObject)

            val json = Utils.sharedMapper.writeValueAsString(cleanedObject)
            // evaluateJavascript is called from the main thread because WebView calls have to run
            // there.
            lifecycleScope.launch(Dispatchers.Main) {
                webViewUtils.evaluateJavascript("updateSubscriptionPlans($json);", null)
            }
        } catch (e: Exception) {
            // A serialization failure is not handled here. It is rethrown from a main-thread
            // coroutine in the lifecycle scope.
            lifecycleScope.launch(Dispatchers.Main) {
                throw RuntimeException(e.message, e)
            }
        }
    }
}
