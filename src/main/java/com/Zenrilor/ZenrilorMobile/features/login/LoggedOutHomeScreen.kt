/*
 * Shows the logged-out welcome screen, with log-in and sign-up buttons and a footer of legal and
 * contact links. It sends the user on to the login, challenge, phone-prompt, tour or sign-up
 * screens through the Enro navigation handle. Sign-up does not navigate at once: the tap raises a
 * flag, and a collector that runs only while the screen is resumed combines that flag with the
 * heart-beat load state to show a loading view or an error alert, or to push sign-up. Every pushed
 * screen hides the welcome layout, and the fragment container shows it again when its stack
 * empties.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.LoggedoutScreenPhoneCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.ILoginCodeCallback
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeData
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorSignupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.BaseActivity
import com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import dev.enro.annotations.NavigationDestination
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.replaceRoot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@NavigationDestination(LoggedOutHomeScreenNavigationKey::class)
class LoggedOutHomeScreen : BaseActivity(), ILoginCodeCallback, GoogleSignInHelper.LoginCallback {

    /**
     * All injected fields are filled by the Injector call in onCreate, so they must not be read
     * before that point.
     */
    @Inject
    lateinit var heartBeatDataProvider: HeartBeatDataProvider

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var appTourDataProvider: AppTourDataProvider

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var prefs: Prefs_

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var phoneUtil: PhoneUtil

    internal val navigation by navigationHandle<LoggedOutHomeScreenNavigationKey>()
    /**
     * Assigned in onCreate before any listener, collector or callback can touch a view.
     */
    internal lateinit var binding: LoggedoutScreenPhoneCodeLayoutBinding
    /**
     * Null whenever no loading view is on screen; showLoadingView reuses a non-null one instead of
     * adding a second.
     */
    private var loadingView: LoadingView? = null
    /**
     * Null until onCreate. Set to true by a sign-up tap, and set back to false by the collector
     * after it shows an error or pushes sign-up.
     */
    private var awaitingHeartBeatData: MutableStateFlow<Boolean>? = null

    // When the container empties, show the welcome layout again after a short delay
    private val loggedOutContainer by navigationContainer(
        R.id.fragmentContainer,
        emptyBehavior = EmptyBehavior.Action {
            // The 250 ms delay runs in lifecycleScope, so it is dropped if the activity is
            // destroyed first.
            lifecycleScope.launch {
                delay(250)
                binding.welcomeLayout.visibility = View.VISIBLE
            }
            false
        },
    )

    /**
     * Re-evaluated on every read. It is true when either of the two test cases of the same
     * experiment matches.
     */
    private val showPhonePrompt: Boolean
        get() = featureAvailability.testPresentAndMatchesTestCase(
            "android_google_login_phone_2024_12",
            "phone_prompt",
        ) || featureAvailability.testPresentAndMatchesTestCase(
            "android_google_login_phone_2024_12",
            "phone_prompt_with_skip",
        )

    /**
     * Returns false, so this screen is not one that presents a full-screen ad.
     */
    override fun shouldThisScreenPresentFullScreenAd(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        binding = LoggedoutScreenPhoneCodeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads only the footer by the bottom system inset, so the links stay clear of the
        // navigation bar.
        binding.root.addViewInsets {
            systemInsets(binding.gdprFooter, InsetSide.Bottom)
        }

        setOnClickListenerWithThrottles()

        // Created before the collector below starts, which is what makes its non-null assertion
        // hold.
        awaitingHeartBeatData = MutableStateFlow(false)
        lifecycleScope.launch {
            // Collection stops on pause and starts again on resume. Both inputs are StateFlows, so
            // a sign-up tap made before a pause is acted on when the screen resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Pairs the flag with the load state. For example, a tap during Loading emits
                // (true, Loading) and shows the spinner. Success then emits (true, Success), which
                // pushes sign-up and clears the flag. The resulting (false, Success) pair is
                // ignored.
                awaitingHeartBeatData!!.combine(heartBeatDataProvider.loadState) { a, b -> a to b }
                    .distinctUntilChanged()
                    .collect { (awaitingHeartBeatData, state) ->
                        when (state) {
                            is HeartBeatDataLoadState.Error -> {
                                // The lambda parameter shadows the field, so the field is reached
                                // through this@LoggedOutHomeScreen. Only an error that arrives
                                // while a sign-up is pending raises an alert.
                                if (awaitingHeartBeatData == true) {
                                    hideLoadingView()
                                    UIUtilities.showErrorAlert(
                                        this@LoggedOutHomeScreen,
                                        state.error.detail,
                                    )
                                    // Clearing the flag means a later error will not raise a
                                    // second alert until the user taps sign-up again.
                                    this@LoggedOutHomeScreen.awaitingHeartBeatData?.value = false
                                }
                            }

                            is HeartBeatDataLoadState.Loading -> {
                                if (awaitingHeartBeatData == true) {
                                    showLoadingView(state.text)
                                }
                            }

                            is HeartBeatDataLoadState.Empty, is HeartBeatDataLoadState.Success -> {
                                if (awaitingHeartBeatData == true) {
                                    hideLoadingView()
                                    // Empty counts the same as Success: either one is enough to
                                    // start sign-up.
                                    binding.welcomeLayout.visibility = View.INVISIBLE
                                    navigation.push(ZenrilorSignupNavigationKey())
                                    this@LoggedOutHomeScreen.awaitingHeartBeatData?.value = false
                                }
                            }

                            // Runs whether or not sign-up is pending, so the cache starts filling
                            // as soon as the screen is resumed in the Default state.
                            HeartBeatDataLoadState.Default -> heartBeatDataProvider.preWarmCache()
                        }
                    }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Opens login only when the extra is present and true; if it is absent or false, nothing
        // happens.
        if (intent.hasExtra(INTENT_EXTRA_SHOW_LOGIN_SCREEN) && intent.getBooleanExtra(
                INTENT_EXTRA_SHOW_LOGIN_SCREEN,
                false,
            )
        ) {
            showLoginScreen()
        }
    }

    /**
     * Belongs to this instance, so a recreated activity builds the footer again on its first
     * resume.
     */
    private var isInitialLoad = true
    override fun onResume() {
        super.onResume()
        if (isInitialLoad) {
            isInitialLoad = false
            loadGdprFooter()
        }
    }

    /**
     * Builds three tappable segments, each of which logs an event and then pushes its destination.
     * They are joined with " | " separators.
     */
    private fun loadGdprFooter() {
        val styleUtils = StyleUtils(this)
        val termsString = styleUtils.builder(R.string.terms)
            .clickableAttr(R.attr.colorOnBackgroundSecondary) {
                logEvent(TrackingEvent("Logged out: terms tapped"))
                navigation.push(WebViewNavigationKey(WebViewSource.Url("https://secure.example/terms")))
            }
            .commit()

        val privacyString = styleUtils.builder(R.string.privacy)
            .clickableAttr(R.attr.colorOnBackgroundSecondary) {
                logEvent(TrackingEvent("Logged out: privacy policy tapped"))
                navigation.push(WebViewNavigationKey(WebViewSource.Url("https://secure.example/privacy")))
            }
            .commit()

        val contactUsString = styleUtils.builder(R.string.contact_us)
            .clickableAttr(R.attr.colorOnBackgroundSecondary) {
                logEvent(TrackingEvent("Logged out: contact us tapped"))
                navigation.push(UIUtilities.supportEmailNavigationKey(this@LoggedOutHomeScreen))
            }
            .commit()

        binding.gdprFooter.text = styleUtils.concat(
            termsString,
            " | ",
            privacyString,
            " | ",
            contactUsString,
        )
        // Without a link movement method, the clickable parts of the TextView would not respond to
        // taps.
        binding.gdprFooter.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The screen name is only overwritten when one is passed; every call in this class passes
     * none.
     */
    private fun logEvent(event: TrackingEvent, fromScreen: String? = null) {
        if (fromScreen != null) {
            event.fromScreen = fromScreen
        }
        eventTracking.logEvent(event)
    }

    private fun setOnClickListenerWithThrottles() {
        binding.loginButton.setOnClickListenerWithThrottle {
            loginAction()
        }
        binding.signupButton.setOnClickListenerWithThrottle {
            signupAction()
        }
    }

    private fun loginAction() {
        logEvent(TrackingEvent("Logged out: log in tapped"))
        showLoginScreen()
    }

    private fun signupAction() {
        logEvent(TrackingEvent("Onboarding: sign up tapped"))
        // Asks the provider to load again after a failure, before raising the flag. If the state
        // still reads Error when the flag turns true, the collector shows the alert and clears the
        // flag.
        if (heartBeatDataProvider.loadState.value is HeartBeatDataLoadState.Error) {
            // if the last load failed, let the cache fill again
            heartBeatDataProvider.preWarmCache()
        }
        awaitingHeartBeatData?.value = true
    }

    /**
     * Switches to the main thread because it creates or changes a view. A null text falls back to
     * the generic loading string.
     */
    private suspend fun showLoadingView(text: String?) {
        withContext(Dispatchers.Main) {
            val displayText = text ?: getString(R.string.loading)
            if (loadingView != null) {
                loadingView?.setLoadingText(displayText)
            } else {
                // The view is added through the delayed variant, and the returned reference is
                // kept so hideLoadingView can remove it.
                loadingView =
                    LoadingView.addLoadingViewToScreenWithDelay(this@LoggedOutHomeScreen, binding.rootLayout, displayText)
            }
        }
    }

    /**
     * Safe to call when nothing is showing. Clearing the reference lets the next showLoadingView
     * add a fresh view.
     */
    private suspend fun hideLoadingView() {
        withContext(Dispatchers.Main) {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Turns each challenge option into a LoginChallengeData that keeps its type, id and hint. The
     * list is copied into an ArrayList for the navigation key, together with the sequence token.
     */
    override fun handleChallenge(challenges: List<AuthChallengeOption>, sequenceToken: String) {
        binding.welcomeLayout.visibility = View.INVISIBLE
        val challengeData = challenges.map {
            LoginChallengeData(
                it.type,
                it.id,
                it.hint,
            )
        }

        navigation.push(
            LoginChallengeRequestCodeScreenNavigationKey(
                ArrayList(challengeData),
                sequenceToken,
            ),
        )
    }

    private fun showLoginScreen() {
        binding.welcomeLayout.visibility = View.INVISIBLE
        navigation.push(LoginNavigationKey())
    }

    /**
     * Looks up the same rootLayout view that showLoadingView passes through the binding.
     */
    override val loadingViewContainer: ViewGroup get() = findViewById(R.id.rootLayout)

    /**
     * Hands the result to the UI thread, because onLoginCompleted changes views and navigates. A
     * failed login does nothing here.
     */
    override fun loginFinished(success: Boolean) {
        runOnUiThread {
            if (success) {
                onLoginCompleted()
            }
        }
    }

    /**
     * The phone prompt is pushed on top of the current stack. Otherwise the tour replaces the
     * root, which leaves nothing of the logged-out flow to go back to.
     */
    override fun onLoginCompleted() {
        binding.welcomeLayout.visibility = View.INVISIBLE
        if (showPhonePrompt) {
            navigation.push(LoginPhonePromptNavigationKey)
        } else {
            navigation.replaceRoot(ZenrilorTourNavigationKey)
        }
    }

    companion object {
        /**
         * Intent extra read in onNewIntent; a true value opens the login screen.
         */
        const val INTENT_EXTRA_SHOW_LOGIN_SCREEN = "shouldShowLoginScreen"
    }
}
