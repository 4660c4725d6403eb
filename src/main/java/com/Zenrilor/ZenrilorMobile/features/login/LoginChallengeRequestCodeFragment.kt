/*
 * Shows one login challenge contact method (email or SMS) for a login attempt, lets the user step
 * to another available method, and requests a one-time code for the method on screen. The
 * navigation key supplies the login attempt id and the challenge option list. The first option is
 * loaded when the view is created, and currentContactInfo then holds the shown option, which
 * logging, fromScreen, support navigation and requestCode all read. "Can't access" marks the shown
 * option unavailable and loads the next available one, or pushes the contact-support screen when
 * none remain. A successful code request pushes the code-entry screen with the challenge that the
 * API returns.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.LoginChallengeRequestCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeData
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(LoginChallengeRequestCodeScreenNavigationKey::class)
class LoginChallengeRequestCodeFragment : BaseNavigationFragment() {

    val navigation: TypedNavigationHandle<LoginChallengeRequestCodeScreenNavigationKey> by navigationHandle()
    private lateinit var binding: LoginChallengeRequestCodeLayoutBinding

    @Inject
    lateinit var coreApi: ModernCoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var currentContactInfo: LoginChallengeData

    /**
     * The type strings are compared with each option's type; an option with any other type keeps
     * the layout's default texts and counts as SMS in fromScreen.
     */
    enum class ContactMode(val type: String) {
        EMAIL("email_otp"),
        PHONE("sms_otp")
    }

    private fun launchContactSupportScreen() {
        // This checks the type only, not isAvailable, so an email option already marked
        // unavailable still makes this true.
        val canReceiveEmails = navigation.key.challengeOptions.firstOrNull() {
            it.type == ContactMode.EMAIL.type
        } != null
        navigation.push(
            LoginChallengeContactSupportNavigationKey(
                navigation.key.loginAttemptId,
                currentContactInfo.type,
                canReceiveEmails
            )
        )
    }

    /**
     * Copies the API option's type, id and hint into a LoginChallengeData and pushes the
     * code-entry screen for the same login attempt id.
     */
    private fun launchOTPEntryFlow(challengeOption: AuthChallengeOption) {
        navigation.push(
            LoginChallengeCodeEntryNavigationKey(
                LoginChallengeData(
                    challengeOption.type,
                    challengeOption.id,
                    challengeOption.hint
                ),

                navigation.key.loginAttemptId
            )
        )
    }

    private fun loadViewForChallengeOption(option: LoginChallengeData) {
        // This is stored before the type check, so later logging and requests use this option even
        // when its type matches neither mode.
        currentContactInfo = option

        when (option.type) {
            ContactMode.EMAIL.type -> {
                binding.cantAccessContactButton.text = getString(R.string.cant_access_email)
                binding.challengeScreenTitle.text =
                    getString(R.string.challenge_request_code_title_email)
                binding.contactInfoExcerpt.text = option.hint
            }
            ContactMode.PHONE.type -> {
                binding.cantAccessContactButton.text = getString(R.string.cant_access_phone)
                binding.challengeScreenTitle.text =
                    getString(R.string.challenge_request_code_title_phone)
                binding.contactInfoExcerpt.text = option.hint
            }
            else -> { Unit }
        }
    }

    /**
     * Every event is stamped with the current screen name and the current option's type before it
     * is sent.
     */
    private fun logEvent(event: TrackingEvent) {
        event.fromScreen = fromScreen
        event.method = currentContactInfo.type
        eventTracking.logEvent(event)
    }

    val fromScreen: String
        get() {
            // For example, "sms_otp" or any unrecognised type gives "request_sms"; only
            // "email_otp" gives "request_email".
            return if (currentContactInfo.type == ContactMode.EMAIL.type) {
                "request_email"
            } else {
                "request_sms"
            }
        }

    private fun requestCode() {
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so no
        // result is handled after that.
        lifecycleScope.launch(Dispatchers.Main) {

            // The loading view is removed once the response arrives, whatever its kind, before any
            // alert or navigation.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(),
                binding.requestOtpLayout,
                getString(R.string.requesting_code)
            )
            val response = coreApi.challengeUser(
                token = navigation.key.loginAttemptId,
                type = currentContactInfo.type,
                id = currentContactInfo.id,
            )
            loadingView.removeFromScreen()
            when (response) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The status is compared as a string, so only the exact text "429" logs the
                    // rate-limit event; the alert is shown in every failure case, with an empty
                    // message when detail is null.
                    if (response.error.status == "429") {
                        logEvent(TrackingEvent("Logged out: otp rate limit alert dismissed"))
                    }
                    shoWErrorAlert(
                        response.error.title,
                        response.error.detail ?: ""
                    )
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    // A success only navigates when the response map has a "challenge" entry. The
                    // cast throws if that value is not an AuthChallengeOption.
                    if (response.responseData.containsKey("challenge")) {
                        launchOTPEntryFlow(response.responseData["challenge"] as AuthChallengeOption)
                    } else {
                        shoWErrorAlert(getString(R.string.error), getString(R.string.general_unknown_error))
                    }
                }
            }
        }
    }

    private fun shoWErrorAlert(title: String, content: String) {
        MaterialDialog(requireContext()).show {
            title(text = title)
            message(text = content)
            positiveButton(R.string.ok)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, and the injected fields are only used from view setup and click
        // callbacks, which come later.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginChallengeRequestCodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            navigationAction = {
                logEvent(TrackingEvent("Logged out: back tapped"))
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )
        // first() throws on an empty list, so the key must hold at least one option.
        val availableChallengeOptions = navigation.key.challengeOptions
        loadViewForChallengeOption(availableChallengeOptions.first())

        binding.cantAccessContactButton.setOnClickListenerWithThrottle(action = {
            logEvent(TrackingEvent("Logged out: can't access tapped"))

            val index = availableChallengeOptions.indexOf(currentContactInfo)
            if (index >= 0) {
                // The shared list is changed in place. With [email A, sms B], tapping on A marks A
                // unavailable and loads B, and tapping again on B marks B unavailable and opens
                // contact support.
                availableChallengeOptions[index] = currentContactInfo.copy(isAvailable = false)
            }

            val nextContactMelthodToLoad = availableChallengeOptions.firstOrNull {
                // The current id is excluded as well, because currentContactInfo itself keeps
                // isAvailable set after the list entry is replaced.
                it.isAvailable && it.id != currentContactInfo.id
            }

            if (nextContactMelthodToLoad == null) {
                launchContactSupportScreen()
                return@setOnClickListenerWithThrottle
            }

            loadViewForChallengeOption(nextContactMelthodToLoad)
        })

        // The code is requested for whichever option is currently shown.
        binding.requestCodeButton.setOnClickListenerWithThrottle(action = {
            logEvent(TrackingEvent("Logged out: request otp tapped"))
            requestCode()
        })
    }

}
