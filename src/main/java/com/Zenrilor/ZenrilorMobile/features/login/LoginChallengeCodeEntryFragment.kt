/*
 * A fragment for login code entry: it takes a code sent to the user's contact, formats it with a
 * dash as it is typed, and sends the digits to verifyUser with the login attempt id from the
 * navigation key. On success it passes the returned token, secret and data to DataManager and
 * replaces the navigation root with the tour screen. A resend calls challengeUser, may replace
 * contactInfo, and starts a one-minute timer whose timerRunning flag makes later resend taps show
 * a limit dialog instead. onViewCreated must set contactInfo before either request can run.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.LoginChallengeCodeEntryLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeData
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(LoginChallengeCodeEntryNavigationKey::class)
class LoginChallengeCodeEntryFragment : BaseNavigationFragment() {

    companion object {
        private const val EMPTY_TEXT = ""
    }

    @Inject
    lateinit var coreApi: ModernCoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var binding: LoginChallengeCodeEntryLayoutBinding
    private lateinit var contactInfo: LoginChallengeData
    /**
     * Typed handle whose key supplies loginAttemptId and the first contactInfo; close and
     * replaceRoot are also called on it.
     */
    val navigation by navigationHandle<LoginChallengeCodeEntryNavigationKey>()

    /**
     * Set true by onTick and false by onFinish; resendCode, onPause and onResume all branch on it.
     */
    private var timerRunning = false
    // Blocks resending the code for one minute after a resend
    private val timer = object: CountDownTimer(TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1)){
        override fun onFinish() {
            // Puts back the label that a successful resend replaced with code_resent.
            binding.sendAgainButton.setText(getString(R.string.send_again))
            timerRunning = false
        }
        override fun onTick(millisUntilFinished: Long) { timerRunning = true }
    }

    /**
     * Keeps every character except the dash, so "123-456" becomes "123456" for verifyUser.
     */
    private fun getUnformattedInput(): String = binding.codeInputField.text.toString().filterNot { "-".indexOf(it) > - 1}

    /**
     * Measures the formatted text, dash included: six digits format as "123-456", length 7, which
     * enables login. A null text gives false.
     */
    private fun isReady(): Boolean = binding.codeInputField.text?.length == 7

    private fun logEvent(event: TrackingEvent) {
        // Every event from this screen is tagged with the same fromScreen value before logging.
        event.fromScreen = "submit_otp"
        eventTracking.logEvent(event)
    }

    /**
     * While the timer runs, no request is made; only the limit dialog appears.
     */
    private fun resendCode() {
        if (timerRunning) {
            logEvent(TrackingEvent("Logged out: otp resent tapped"))
            MaterialDialogShim(requireContext()).show {
                title(R.string.send_limit_error_title)
                message(R.string.send_limit_error_msg)
                positiveButton(R.string.ok) { logEvent(TrackingEvent("Logged out: send limit exceeded dismissed")) }
            }
        } else {
            logEvent(TrackingEvent("Logged out: send OTP again tapped"))
            resendVerificationCode()
        }
    }

    private fun resendVerificationCode() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The loading view is removed straight after the call returns, before the branch, so
            // every response type clears it.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.root, getString(R.string.sending))
            val response = coreApi.challengeUser(navigation.key.loginAttemptId, contactInfo.type, contactInfo.id)
            loadingView.removeFromScreen()
            when (response) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The status is compared as a string; only a "429" failure logs an event when
                    // its alert is dismissed.
                    val trackingEvent = if (response.error.status == "429") TrackingEvent("Logged out: otp rate limit alert dismissed") else null
                    shoWErrorAlert(response.error.title, response.error.detail ?: "", trackingEvent)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    if (response.responseData.containsKey("challenge")) {
                        // The new challenge replaces contactInfo, so a later submit uses its type
                        // and id.
                        val challenge = response.responseData["challenge"] as AuthChallengeOption
                        contactInfo = LoginChallengeData(challenge.type, challenge.id, challenge.hint)
                        binding.sendAgainButton.text = getString(R.string.code_resent)
                        binding.codeInputField.setText(EMPTY_TEXT)
                        // Starting the timer both blocks further resends and, through onFinish,
                        // later restores the button label.
                        timer.start()
                    } else shoWErrorAlert(getString(R.string.error), getString(R.string.general_unknown_error))
                }
                is ModernCoreApi.ApiResponse.Precondition -> {}
            }
        }
    }

    /**
     * The tracking event, if any, is logged only when OK is tapped; with null nothing is logged.
     */
    private fun shoWErrorAlert(title: String, content: String, trackingEvent: TrackingEvent? = null) {
        MaterialDialogShim(requireContext()).show {
            title(null, title)
            message(null, content)
            positiveButton(R.string.ok) {
                trackingEvent?.let { logEvent(it) }
            }
        }
    }

    private fun submitVerificationCode() {
        logEvent(TrackingEvent("Logged out: submit otp tapped"))
        // The keyboard is hidden first so the alert or next screen is not covered.
        UIUtilities.hideKeyboard(requireActivity())
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.root, getString(R.string.logging_in))
            // The code is sent without its dash, using the current contactInfo, which a resend may
            // have replaced.
            val response = coreApi.verifyUser(navigation.key.loginAttemptId, contactInfo.type, contactInfo.id, getUnformattedInput())
            loadingView.removeFromScreen()
            when (response) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The field is cleared on any failure, so the login button goes back to
                    // disabled through the text watcher.
                    binding.codeInputField.setText(EMPTY_TEXT)
                    val trackingEvent =
                        if (response.error.status == "429") TrackingEvent("Logged out: otp rate limit alert dismissed") else TrackingEvent("Logged out: otp invalid alert dismissed")
                    shoWErrorAlert(response.error.title, response.error.detail ?: "",trackingEvent)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    if (response.responseData.containsKey("sequence")) {
                        val sequence = response.responseData["sequence"] as AuthSequence
                        // Only the "SUCCESS" state reads the "auth" and "data_v3" entries; any
                        // other state is treated as an invalid code.
                        if (sequence.state == "SUCCESS") {
                            val authData = response.responseData["auth"] as AuthData
                            val data = response.responseData["data_v3"]
                            dataManager.handleLoginData(authData.oauth_token, authData.oauth_secret, data)
                            // Replacing the root, not pushing, leaves no login screen to go back
                            // to.
                            navigation.replaceRoot( ZenrilorTourNavigationKey )
                        } else {
                            binding.codeInputField.setText(EMPTY_TEXT)
                            shoWErrorAlert(getString(R.string.error), getString(R.string.general_unknown_error), TrackingEvent ("Logged out: otp invalid alert dismissed"))
                        }
                    }
                }
                is ModernCoreApi.ApiResponse.Precondition -> {}
            }
        }
    }

    private fun toggleLoginButton() {
        binding.loginButton.isEnabled = isReady()
        // Dims the button to 0.4 opacity while disabled, full opacity when ready.
        binding.loginButton.alpha = if (isReady()) 1F else 0.4F
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated uses coreApi, dataManager or eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is set here; the timer's onFinish and every listener read it, so none may run
        // before this.
        binding = LoginChallengeCodeEntryLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // cancel() stops the ticks and skips onFinish, which reads binding, while the fragment is
        // paused. timerRunning stays true, so onResume starts the limit again.
        if (timerRunning)
            timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The limit cancelled in onPause runs again, and its onFinish resets the button.
        if (timerRunning)
            timer.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                logEvent(TrackingEvent("Logged out: back tapped"))
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )
        // Starts from the key's contact; resendVerificationCode may overwrite it later.
        contactInfo = navigation.key.contactInfo
        binding.codeInputField.setOnEditorActionListener(ViewUtils.OnDoneListener {
            // The keyboard's done action submits only when the formatted code is complete,
            // matching the login button's rule.
            if (isReady()) submitVerificationCode()
        })
        binding.codeInputField.addTextChangedListener( object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Formats the code as XXX-XXXX; the listener is detached while rewriting the text
            override fun afterTextChanged(s: Editable) {
                var text = getUnformattedInput()
                // With more than three digits a dash goes after the third: "1234" becomes "123-4".
                if (text.length > 3) text = StringBuilder(text).insert(3, "-").toString()
                val watcher = this
                binding.codeInputField.apply {
                    // Without detaching, setText would call afterTextChanged again and keep
                    // rewriting the text.
                    removeTextChangedListener(watcher)
                    setText(text)
                    // setText moves the caret, so it is put back at the end for further typing.
                    setSelection(text.length)
                    toggleLoginButton()
                    addTextChangedListener(watcher)
                }
            }
        })
        // The hint comes from the navigation key, not from a challenge returned by a resend.
        binding.codeEntryText.text = getString(R.string.phone_verification_info, navigation.key.contactInfo.hint)
        binding.sendAgainButton.setOnClickListenerWithThrottle { resendCode() }
        binding.loginButton.setOnClickListenerWithThrottle { submitVerificationCode() }
        // Sets the button state once before any text change has fired the watcher.
        toggleLoginButton()
        // Focuses the field and opens the keyboard so typing can begin at once.
        binding.codeInputField.focusAndShowKeyboard()
    }
}
