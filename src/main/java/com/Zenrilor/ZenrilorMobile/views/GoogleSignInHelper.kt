/*
 * Runs Google Sign-In from a button in its own small view, exchanges the returned ID token with
 * the backend, and routes the outcome to the host. A button tap shows a loading view and starts
 * the sign-in screen through an activity-result launcher. The result comes back into
 * googleSignInResult, which reads the account and calls authenticateUserWithGoogleIdToken in a
 * coroutine. Depending on the returned sequence state, it stores login data and reports
 * completion, hands challenge options to the host, or shows an alert. The host must be a parent
 * fragment or activity implementing LoginCallback, and loadingView is shared state between the
 * show and hide helpers.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R.string
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.GoogleLoginHelperFragmentBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.Zenrilor.ZenrilorMobile.features.login.AuthData
import com.Zenrilor.ZenrilorMobile.features.login.AuthSequence
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment to add to a view hierarchy to process Google Sign In.
 */
class GoogleSignInHelper : Fragment() {

    /**
     * Contract the host implements; callback looks it up on the parent fragment first, then on the
     * activity.
     */
    interface LoginCallback {
        fun handleChallenge(challenges: List<AuthChallengeOption>, sequenceToken: String)
        fun onLoginCompleted()
        /**
         * Parent view into which showLoginProgress inserts the loading view.
         */
        val loadingViewContainer: ViewGroup
    }
    companion object {
        private const val SERVER_ID = "YOUR_SERVER_CLIENT_ID"
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    /**
     * Built in onAttach; while it is null, tapping the button only logs the tracking event.
     */
    private var signInClient: GoogleSignInClient? = null

    private lateinit var binding: GoogleLoginHelperFragmentBinding

    /**
     * Registered when the fragment is constructed, before it is started, as the Activity Result
     * API requires; every result, including a cancelled one, is passed to googleSignInResult.
     */
    private val googleLoginResultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            googleSignInResult(result.data)
        }

    /**
     * The loading view currently on screen, or null when none is shown.
     */
    private var loadingView: LoadingView? = null

    /**
     * A parent fragment implementing LoginCallback wins; otherwise the activity is cast, and the
     * cast throws if the activity does not implement the interface.
     */
    private val callback: LoginCallback
        get() = (parentFragment as? LoginCallback) ?: (activity as LoginCallback)

    private fun hideProgressDialog() {
        // Runs through launchWhenResumed on the view lifecycle, so it needs the fragment's view to
        // exist when called.
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun showLoginProgress(message: String) {
        viewLifecycleOwner.launchWhenResumed {
            // Removes any earlier loading view first so two never stack, e.g. the loading view
            // from the tap is replaced by the logging-in one.
            loadingView?.removeFromScreen()
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(),
                callback.loadingViewContainer,
                message
            )
        }
    }

    /**
     * Handles the sign-in screen's result: on success the backend login runs asynchronously, and
     * on a failed result an alert may be shown.
     */
    fun googleSignInResult(data: Intent?) {
        hideProgressDialog()
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // Throws ApiException when sign-in failed or was cancelled, which sends control to the
            // catch block.
            val account = task.getResult(ApiException::class.java)
            // If the account has no ID token, nothing further happens: no request and no alert.
            account.idToken?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoginProgress(getString(string._in_progress, getString(string.logging_in)))
                    // A fresh random device ID is generated for every attempt, so repeated logins
                    // never reuse one.
                    val deviceId = UUID.randomUUID().toString()
                    // Suspends until the backend answers; the progress view is shown before this
                    // call and hidden after it.
                    val res = modernCoreApi.authenticateUserWithGoogleIdToken(deviceId, it, account.serverAuthCode)
                    hideProgressDialog()
                    when (res) {
                        is ApiResponse.Failure -> {
                            UIUtilities.showAlert(requireActivity(), res.error.title, res.error.detail ?: "")
                        }
                        is ApiResponse.Success -> {
                            // A success response without a "sequence" entry is treated as an
                            // unknown error.
                            if (res.responseData.containsKey("sequence")) {
                                val sequence = res.responseData["sequence"] as AuthSequence
                                when (sequence.state) {
                                    "SUCCESS" -> {
                                        val data = res.responseData["auth"] as AuthData
                                        // Passed on as is and may be null if the response has no
                                        // "data_v3" entry.
                                        val dataV3 = res.responseData["data_v3"]
                                        dataManager.handleLoginData(data.oauth_token, data.oauth_secret, dataV3)
                                        callback.onLoginCompleted()
                                    }
                                    "CHALLENGE_REQUIRED" -> {
                                        // Unchecked cast; a value of another type would only fail
                                        // later when the list is read.
                                        val options = res.responseData["challenge_options"] as ArrayList<AuthChallengeOption>
                                        callback.handleChallenge(options, sequence.token)
                                    }
                                    "LOCKED" -> {
                                        UIUtilities.showAlert(
                                            requireActivity(),
                                            getString(string.log_in_failed),
                                            getString(string.log_in_failed_text)
                                        )
                                    }
                                    "CREDENTIALS_INVALID" -> {
                                        UIUtilities.showAlert(
                                            requireActivity(),
                                            getString(string.email_or_password_incorrect),
                                            getString(string.email_or_password_incorrect_text)
                                        )
                                    }
                                    else -> {
                                        UIUtilities.showErrorAlert(requireActivity(), getString(string.general_unknown_error))
                                    }
                                }
                            } else {
                                UIUtilities.showErrorAlert(requireActivity(), getString(string.general_unknown_error))
                            }
                        }
                        is ApiResponse.Precondition -> {}
                    }
                }

                return
            }
        } catch (e: ApiException) {
            // Hides the loading view shown by the button tap.
            hideProgressDialog()
            // Records the status code as a Crashlytics log line, which is attached to later crash
            // reports.
            FirebaseCrashlytics.getInstance().log("Google sign-in result:failed code=" + e.statusCode)
            var error: String? = null
            // Being offline takes precedence over the status code. Otherwise only SIGN_IN_FAILED
            // produces a message, so other codes, such as a user cancelling, leave error null and
            // show nothing.
            if (!networkStatus.isConnected(context)) {
                error = getString(string.internet_connection_offline_error)
            } else {
                val googleError = e.statusCode
                if (googleError == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    error = getString(string.general_unknown_error)
                }
            }

            // With no attached activity the alert is dropped.
            activity?.let {
                if (error != null) {
                    UIUtilities.showErrorAlert(it, error)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Asks for email, profile and an ID token issued for SERVER_ID, the backend client ID that
        // authenticateUserWithGoogleIdToken receives.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestProfile().requestIdToken(SERVER_ID).build()
        signInClient = GoogleSignIn.getClient(context, gso)
        // Clears any cached Google account on each attach so the sign-in screen asks the user to
        // pick an account again.
        signInClient?.signOut()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected fields are not set before this call, so they must not be used in onAttach.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GoogleLoginHelperFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throttled so that quick repeated taps do not launch the sign-in screen more than once.
        binding.googleButton.setOnClickListenerWithThrottle {
            eventTracking.logEvent(TrackingEvent("Onboarding: sign in with google tapped"))
            signInClient?.let {
                showLoginProgress(getString(string._in_progress, getString(string.loading)))
                val signInIntent = it.signInIntent
                googleLoginResultHandler.launch(signInIntent)
            }
        }
    }
}
