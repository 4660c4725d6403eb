/*
 * Implements the login screen: it takes an email and password, forwards each edit to
 * LoginViewModel, and writes the model's user data and per-field errors back into the inputs while
 * the view is resumed. The done key and the login button both go through onDoneTapped. There the
 * view model decides whether to log in, and any result is routed: success replaces the navigation
 * root, a challenge pushes the code-request screen, and failure presents an error. Dependencies
 * are injected in onCreate, and the lazily built view model needs them.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.LoginLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel.LoginResult.LoginFailed
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel.LoginResult.LoginHandleChallenge
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel.LoginResult.LoginSuccess
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeData
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.updateErrorIfNeeded
import com.Zenrilor.ZenrilorMobile.utils.updateTextIfNeeded
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(LoginNavigationKey::class)
class LoginFragment : BaseNavigationFragment() {
    companion object {
        const val KEY_SUCCESS = "SUCCESS"
        const val KEY_CHALLENGE_REQUIRED = "CHALLENGE_REQUIRED"
        const val KEY_CREDENTIALS_INVALID = "CREDENTIALS_INVALID"
        const val KEY_LOCKED = "LOCKED"
    }

    /**
     * The navigation handle is typed to LoginNavigationKey, so navigation.key carries this
     * screen's arguments, the optional email and showTour.
     */
    val navigation: TypedNavigationHandle<LoginNavigationKey> by navigationHandle<LoginNavigationKey>()

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: ModernCoreApi

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var timeProvider: CurrentUserMetadata.OAuthTimeProvider

    @Inject
    lateinit var loginViewModelFactory: LoginViewModel.Factory
    /**
     * Built lazily on first access through the injected factory, so it must not be read before the
     * injection in onCreate has run.
     */
    val viewModel: LoginViewModel by enroViewModels {
        createWithFactory { loginViewModelFactory.create(it) }
    }

    private lateinit var binding: LoginLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills every @Inject field above, including the factory that the viewModel delegate
        // needs.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation action logs a tracking event before closing this destination.
        setupFragmentWithMenuProvider(
            navigationAction = {
                eventTracking.logEvent(TrackingEvent("Logged out: back tapped"))
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // An email passed in the navigation key is prefilled and read-only
        val navigationEmail = navigation.key.email
        if (navigationEmail != null) {
            // Prefill and lock email field, focus on password
            binding.emailInputField.editText?.setText(navigationEmail)
            // The text watchers are attached further down, so this setText does not reach the view
            // model, and the email is pushed to it directly here.
            viewModel.updateEmail(navigationEmail)
            binding.emailInputField.isEnabled = false

            // Clear background to indicate read-only state
            binding.emailInputField.setBackgroundColor(Color.TRANSPARENT)

            // Focus password field
            binding.passwordInputField.editText?.focusAndShowKeyboard()
        } else {
            // Normal login: focus email field
            binding.emailInputField.editText?.focusAndShowKeyboard()
        }

        // Only IME_ACTION_DONE is consumed (returns true); every other editor action returns false
        // and is left to default handling.
        binding.passwordInputField.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDoneTapped()
                true
            } else false
        }

        binding.forgotPasswordButton.setOnClickListenerWithThrottle {
            viewModel.logEvent(TrackingEvent("Logged out: forgot your password tapped"))

            // The field's current text, even if blank, is sent as the contact_info query parameter
            // of the reset page.
            val currentEmail = binding.emailInputField.editText?.text.toString()
            val uri = Uri.parse("https://www.app.example/password_reset")
                .buildUpon()
                .appendQueryParameter("contact_info", currentEmail)
                .appendQueryParameter("mobile_layout", "true")
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("app_version", "26.4.3")
                .build()

            // Pushes the reset page onto the stack, so closing the web view returns here; the
            // device's default WebView user agent is passed along.
            navigation.push(WebViewNavigationKey(
                source = WebViewSource.Url(uri.toString()),
                title = getString(R.string.reset_password),
                userAgent = WebSettings.getDefaultUserAgent(requireContext())
            ))
        }

        binding.emailInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change forwards the whole current text, not just the edited range; a null
                // CharSequence is passed on as null.
                viewModel.updateEmail(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passwordInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePassword(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.loginButton.setOnClickListenerWithThrottle {
            onDoneTapped()
        }

        // The collection runs only while the view is RESUMED and restarts on each resume, so the
        // fields are set again from the model's latest state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { userData ->
                    binding.emailInputField.editText?.updateTextIfNeeded(userData.emailAddress)
                    // Setting text here would fire the watchers above and feed the value straight
                    // back to the view model, so the write goes through updateTextIfNeeded instead
                    // of setText.
                    binding.passwordInputField.editText?.updateTextIfNeeded(userData.password)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { errorState ->
                    binding.emailInputField.updateErrorIfNeeded(errorState.email.errorMessage?.resolve(requireContext()))
                    // Each field gets its own resolved message; a null message is handed to
                    // updateErrorIfNeeded as is.
                    binding.passwordInputField.updateErrorIfNeeded(errorState.password.errorMessage?.resolve(requireContext()))
                }
        }
    }

    private fun onDoneTapped() {
        // The loading block is created on every tap, before the view model has decided whether a
        // login will run; it is used only in the Login branch.
        val loadingBlock = LoadingView.loadingViewBlock<Boolean>(viewLifecycleOwner, binding.root, getString(R.string.loading))

        // A null result does nothing: no navigation and no error dialog.
        val loginHandler: (LoginViewModel.LoginResult?) -> Unit = { result ->
            result?.let {
                when (it) {
                    is LoginSuccess -> {
                        onLoginCompleted()
                    }
                    is LoginHandleChallenge -> {
                        handleChallenge(it.challengeOptions, it.token)
                    }
                    is LoginFailed -> {
                        val title = it.title.resolve(requireContext()).toString()
                        val message = it.errorMessage.resolve(requireContext()).toString()
                        // A failure shows a presented error dialog over this screen, so the user
                        // stays here with their input.
                        navigation.present(ShowErrorNavigationKey(title, message))
                    }
                }
            }
        }

        // processDoneTapped runs synchronously and picks the branch; only DoneAction.Login carries
        // the data that performLoginAction needs.
        when (val action = viewModel.processDoneTapped()) {
            is LoginViewModel.DoneAction.Login -> {
                viewLifecycleOwner.launchWhenResumed {
                    // performLoginAction is a suspending call that receives the loading block, and
                    // the result is handled only after it returns.
                    val result = viewModel.performLoginAction(action.data, loadingBlock)
                    loginHandler(result)
                }
            }
            is LoginViewModel.DoneAction.FailedValidation -> {
            }
        }
    }

    private fun onLoginCompleted() {
        // replaceRoot clears the stack, so back from the tour or dashboard cannot return to login.
        if (navigation.key.showTour) {
            navigation.replaceRoot(ZenrilorTourNavigationKey)
        } else {
            navigation.replaceRoot(DashboardNavigationKey())
        }
    }

    /**
     * Each AuthChallengeOption is copied field by field into a LoginChallengeData, keeping the
     * list's order.
     */
    private fun handleChallenge(challenges: List<AuthChallengeOption>, sequenceToken: String) {
        val loginChallengeData = challenges.map { challenge ->
            LoginChallengeData(
                type = challenge.type,
                id = challenge.id,
                hint = challenge.hint
            )
        }

        // The sequence token from the login response becomes loginAttemptId, tying the
        // code-request screen to this login attempt.
        navigation.push(
            LoginChallengeRequestCodeScreenNavigationKey(
                challengeOptions = ArrayList(loginChallengeData),
                loginAttemptId = sequenceToken
            )
        )
    }
}
