/*
 * Runs the phone verification step of the data collection wizard: the user types or receives by
 * SMS a code, which is checked with the core API before the wizard moves on. A text watcher keeps
 * the field formatted with a hyphen after the third character, and `isReady` drives
 * `nextStepEnabled`, which enables the Next button. Submitting sends the hyphen-free code. On
 * success it records the confirmed phone, refreshes the bearer token and navigates forward. On
 * failure it clears the field and shows a dialog. A resend is refused while the 60-second `timer`
 * runs, and that timer starts only after a successful resend.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.content.BroadcastReceiver
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPhoneVerificationLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository
import com.Zenrilor.ZenrilorMobile.features.login.setupSmsRetriever
import com.Zenrilor.ZenrilorMobile.features.login.unregisterSmsReceiver
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import kotlinx.coroutines.launch

/**
 * Enro binds this fragment to the phone verification key, and that key also supplies the `screen`
 * used when navigating forward.
 */
@NavigationDestination(DataCollectionWizardPhoneVerificationNavigationKey::class)
class DataCollectionWizardPhoneNumberVerificationFragment() :
    DataCollectionWizardBaseFragment() {

    override val navigation:
        TypedNavigationHandle<DataCollectionWizardPhoneVerificationNavigationKey> by
        navigationHandle()

    override val screen: Screen
        get() = navigation.key.screen

    override val fragmentTag = "Phone OTP"

    override val fromScreen: String
        get() = "onboarding_phone_verification"

    private val otpRepository: OtpRepository
    private val coreApi: CoreApi
    private lateinit var binding:
        FragmentCardsOnboardingPhoneVerificationLayoutBinding
    /**
     * Kept so the receiver can be unregistered before a new one is set up in `onViewCreated`, and
     * again in `onDestroy`.
     */
    private var smsReceiver: BroadcastReceiver? = null
    /**
     * Set on each timer tick and cleared by `onFinish` or by `onNextTapped`. While it is true,
     * `resendCode` shows the send-limit dialog instead of calling the network.
     */
    private var timerRunning = false

    /**
     * Dependencies are resolved when the fragment is constructed, before any view exists.
     */
    init {
        this.otpRepository = Injector.get().otpRepository()
        this.coreApi = Injector.get().coreApi()
    }

    /**
     * The field is counted with its hyphen, so a six-character code typed as "123456" is shown as
     * "123-456", which has length 7.
     */
    override fun isReady(): Boolean {
        return (binding.code.text?.toString()?.length == 7)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Every later `binding` access depends on this assignment. Reading the lateinit property
        // before `onCreateView` throws.
        binding =
            FragmentCardsOnboardingPhoneVerificationLayoutBinding.inflate(
                inflater,
                container,
                false,
            )
        return binding.root
    }

    /**
     * Cancelling here keeps `onFinish` from touching `binding` or `requireContext()` once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterSmsReceiver(smsReceiver)
        timer.cancel()
    }

    override fun onNextTapped() {
        if (timerRunning) {
            // Once cancelled, onFinish never runs, so timerRunning is cleared here and the send-again
            // label is not restored.
            timer.cancel()
            timerRunning = false
        }
        preFilledValueKept = false
        submitVerificationCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.code.setOnEditorActionListener(inputDoneListener)
        binding.code.addTextChangedListener(
            object : TextWatcher {
                // Traced: typing "1234" gives unformatted "1234", which becomes "123-4". Deleting
                // back to "123-" gives "123", and with three characters no hyphen is added. The
                // hyphen is therefore always rebuilt from the digits and never kept from earlier
                // text.
                override fun afterTextChanged(s: Editable) {
                    // format the string
                    var input = unformattedInput

                    // only include the hyphen in the input if the user has entered 4
                    // or more characters
                    if (input.length > 3) {
                        input = StringBuilder(input).insert(3, "-").toString()
                    }

                    // remove the text change listener so we don't repeat this process
                    binding.code.removeTextChangedListener(this)

                    // update the text box with the formatted text
                    binding.code.setText(input)
                    binding.code.setSelection(input.length)

                    // Re-evaluated on every edit, so clearing the field elsewhere also disables
                    // Next through this path.
                    nextStepEnabled.postValue(isReady())

                    // add the listener back again
                    binding.code.addTextChangedListener(this)
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}
            }
        )

        // The observer is bound to the view lifecycle, so button updates stop when the view is
        // destroyed.
        nextStepEnabled.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it

            // 0.4 is the alpha value for the disabled state
            binding.nextButton.alpha = if (it) 1.0f else 0.4f
        }

        // Only the national part is formatted, always with the US region, for the information
        // text.
        val nationalNumber =
            viewModel.dataCollectionWizardData.phone?.nationalNumber
        val formattedPhoneNumber: String? =
            if (nationalNumber != null) {
                SelectPeopleWizardHelper.getFormattedPhoneNumber(
                    nationalNumber,
                    "US",
                )
            } else {
                null
            }
        binding.verificationScreenInfo.text =
            getString(R.string.phone_verification_info, formattedPhoneNumber)

        // Unregistering first stops a receiver from an earlier view of this same fragment from
        // staying registered when the view is recreated.
        unregisterSmsReceiver(smsReceiver)
        // The first callback puts the received code into the field. That passes it through the
        // text watcher, which adds the hyphen and updates `nextStepEnabled`. The second callback
        // submits only when the resulting text passes `isReady`.
        smsReceiver =
            setupSmsRetriever(
                { otp ->
                    binding.code.setText("")
                    binding.code.setText(otp)
                    binding.code.setSelection(
                        binding.code.text?.length ?: 0,
                    )
                },
                {
                    if (isReady()) {
                        submitVerificationCode()
                    }
                },
            )

        // Throttled so rapid taps do not each trigger a resend request.
        binding.sendAgain.setOnClickListenerWithThrottle {
            resendCode()
        }

        binding.code.onFocusChangeListener = this
        binding.code.requestFocusFromTouch()

        binding.nextButton.setOnClickListener(this)

        UIUtilities.showSoftKeyboardForEditText(binding.code)
    }

    /**
     * Strips every hyphen. The watcher uses this to rebuild the formatting, and
     * `submitVerificationCode` uses it as the code to send.
     */
    private val unformattedInput: String
        get() {
            val input = binding.code.text.toString()
            return input.filter { c -> c != '-' }
        }

    /**
     * Runs for 60 seconds with 1-second ticks. Ticks only raise the flag. The visible label
     * changes only on a successful resend and when the timer finishes.
     */
    private val timer: CountDownTimer =
        object : CountDownTimer(60000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerRunning = true
            }

            // Restores the plain send-again label by removing the checkmark drawable set after a
            // resend, and keeps an 8dp drawable padding.
            override fun onFinish() {
                // show the send again option again
                binding.sendAgain.text = getString(R.string.send_again)
                binding.sendAgain.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0,
                )
                binding.sendAgain.compoundDrawablePadding =
                    UIUtilities.getDimensionInPxForValueInDp(
                            8f,
                            requireContext(),
                        )
                        .toInt()
                timerRunning = false
            }
        }

    /**
     * Clearing the field on the UI thread also runs it through the text watcher, which disables
     * Next. Dismissing the dialog logs an event named for the current product.
     */
    private fun handleVerificationError(error: String) {
        hideLoading()

        activity?.runOnUiThread {
            binding.code.setText("")
            MaterialDialogShim(requireContext()).show {
                title(R.string.otp_error_title)
                message(null, error)
                positiveButton(R.string.ok) {
                    logEvent(
                        if (product == BankingProduct.WALLET_CARDS)
                            "Cards: invalid code dismissed"
                        else "P2P: invalid code dismissed",
                    )
                }
            }
        }
    }

    /**
     * Removal waits until the view lifecycle is resumed, and the reference is then dropped so a
     * later `showLoading` starts fresh.
     */
    private fun hideLoading() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    // Sending the code again
    private fun resendCode() {
        logEvent(
            if (product == BankingProduct.WALLET_CARDS)
                "Cards: send OTP again tapped"
            else "P2P: send OTP again tapped",
        )
        // The first resend always reaches the network, because the timer only starts after a
        // successful resend.
        if (timerRunning) {
            MaterialDialogShim(requireContext()).show {
                title(R.string.send_limit_error_title)
                message(R.string.send_limit_error_msg)
                positiveButton(R.string.ok) {
                    logEvent(
                        if (product == BankingProduct.WALLET_CARDS)
                            "Cards: send limit exceeded dismissed"
                        else "P2P: send limit exceeded dismissed",
                    )
                }
            }
        } else resendVerificationCode()
    }

    // network handling
    private fun resendVerificationCode() {
        // If no phone is stored, an empty string is sent as the number.
        showLoading()

        val internationalNumber =
            viewModel.dataCollectionWizardData.phone?.internationalNumber
                ?: ""

        // Launched in the fragment's lifecycle scope, so the request is cancelled when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            otpRepository
                .resendVerificationCode(internationalNumber)
                .onSuccess {
                    hideLoading()
                    requireActivity().runOnUiThread {
                        binding.sendAgain.text =
                            getString(R.string.code_resent)
                        // The old code is cleared so a value from before the resend cannot be
                        // submitted.
                        binding.code.setText("")
                        binding.sendAgain.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_checkmark_green,
                            0,
                        )

                        binding.sendAgain.compoundDrawablePadding =
                            UIUtilities.getDimensionInPxForValueInDp(
                                    8f,
                                    requireContext(),
                                )
                                .toInt()
                        // Starting the timer here opens the 60-second window during which further
                        // resends are refused.
                        timer.start()
                    }
                }
                .onFailure { error ->
                    hideLoading()
                    // Falls back to a generic message when the failure carries none.
                    UIUtilities.showErrorAlert(
                        requireActivity(),
                        error.message
                            ?: getString(R.string.general_unknown_error),
                    )
                }
        }
    }

    /**
     * The loading view is added through a delayed helper and only once the view lifecycle is
     * resumed.
     */
    private fun showLoading() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(
                    requireActivity(),
                    binding.mainLayout,
                    null,
                )
        }
    }

    /**
     * Sends the international number, or an empty string if none is stored, along with the
     * hyphen-free code.
     */
    private fun submitVerificationCode() {
        showLoading()

        coreApi.confirmPhoneIdentity(
            mapOf(
                "phone_number" to
                    (viewModel.dataCollectionWizardData.phone?.internationalNumber
                        ?: ""),
                "code" to unformattedInput,
            ),
            object : CoreApi.ApiCallback {
                override fun onSuccess(
                    responseData: Map<String, Any?>
                ) {
                    // Order on success: the confirmed phone is stored first, then the token is
                    // refreshed, then the wizard moves on from this step's `screen`.
                    hideLoading()
                    // Enrollment Update
                    viewModel.dataCollectionWizardData
                        .updateConfirmedPhoneNumber(
                            viewModel.dataCollectionWizardData.phone
                        )
                    enrollmentApi.refreshBearerToken()

                    viewModel.navigateForwardFrom(screen)
                }

                override fun onFailure(
                    errorMessage: String,
                    errorData: Map<String, Any?>?,
                ) {
                    // The server's message is shown as it is, and the entered code is cleared.
                    handleVerificationError(errorMessage)
                }
            },
        )
    }
}
