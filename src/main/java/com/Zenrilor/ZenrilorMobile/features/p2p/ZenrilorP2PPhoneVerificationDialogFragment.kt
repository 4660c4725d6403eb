/*
 * Runs a bottom-sheet dialog that verifies the phone number carried in the navigation key in two
 * steps: first it asks the server to send a code, then it takes the code the user types and
 * confirms it. The nested ViewModel's currentFlow value picks the step, and onViewCreated shows
 * the matching layout and wires its buttons. Server calls go through CoreApi callbacks; while one
 * is pending, the ViewModel's animator cycles the active button's label. The dialog closes with a
 * SUCCESS result after the code is confirmed and with FAILURE when the sheet is cancelled, and a
 * 60-second timer limits how often the code can be resent.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.databinding.PhoneVerificationModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataCharSequence
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(SWPPhoneVerificationNavigationKey::class)
class ZenrilorP2PPhoneVerificationDialogFragment : BottomSheetDialogFragment() {
    /**
     * Injected fields are filled by Injector in onCreate, so they are not usable before that call.
     */
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var networkStatus: NetworkStatusProvider
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext
    /**
     * Assigned in onCreateView; the timer, listeners and callbacks all read it, so they must only
     * run while a view exists.
     */
    private lateinit var binding: PhoneVerificationModalLayoutBinding
    val navigation by navigationHandle<SWPPhoneVerificationNavigationKey>()
    /**
     * Built with a SavedStateHandle, so the current step and button texts are restored when the
     * fragment is recreated.
     */
    val viewModel by enroViewModels<PhoneVerificationViewModel> { createWithFactory { PhoneVerificationViewModel(it) } }
    /**
     * Fires on a hardware Enter key-down (IME_NULL) or on the keyboard's Done action, and submits
     * only when the field holds a full code. Returning true in every case consumes the action, so
     * the keyboard's default handling never runs.
     */
    private val inputDoneListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (((actionId == EditorInfo.IME_NULL) && (event.action == KeyEvent.ACTION_DOWN)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            if (isVerificationCodeEntryComplete()) {
                submitVerificationCode()
            }
        }
        true
    }
    /**
     * True from the timer's first tick until onFinish or onDestroyView; resendCode reads it to
     * refuse early resends.
     */
    private var timerRunning = false
    /**
     * Counts 60 seconds in one-second ticks. Each tick only sets the flag, and nothing else is
     * shown while it counts down.
     */
    private val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timerRunning = true
        }

        // Restores the send-again link after the wait: default text, primary color, and no
        // checkmark icon (resendCode adds one).
        override fun onFinish() {
            with(binding.sendAgain) {
                text = getString(R.string.send_again)
                setTextColor(MaterialColors.getColor(this, R.attr.colorControlPrimary))
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                compoundDrawablePadding = UIUtilities.getDimensionInPxForValueInDp(8f, requireContext()).toInt()
            }
            timerRunning = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the keyboard-aware bottom sheet theme applies to the
        // dialog that is created later.
        super.setStyle(STYLE_NORMAL, R.style.KeyboardBottomSheetDialogTheme)
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneVerificationModalLayoutBinding.inflate(inflater, container, false)
        // When the slide-up finishes, the sheet is forced to fully expanded, and only then are the
        // dialog's window animations set.
        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_from_bottom)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                val dialog = (dialog as BottomSheetDialog)
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                dialog.window?.setWindowAnimations(R.style.BottomSheetDialogAnimation)
            }
        })

        binding.root.animation = anim
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any value other than FLOW_REQUEST_CODE shows the submit layout. Each emission runs the
        // populate method again, which registers its observers and listeners again.
        with(viewModel) {
            currentFlow.observe(viewLifecycleOwner) {
                when (it) {
                    PhoneVerificationViewModel.FLOW_REQUEST_CODE -> {
                        binding.requestCodeLayout.visibility = View.VISIBLE
                        binding.submitCodeLayout.visibility = View.GONE

                        populateRequestCodeView()
                    }
                    else -> {
                        binding.requestCodeLayout.visibility = View.GONE
                        binding.submitCodeLayout.visibility = View.VISIBLE

                        populateSubmitCodeView()
                    }
                }
            }
        }

        // Cancelling rather than dismissing routes through onCancel, so the close is logged and a
        // FAILURE result is sent.
        binding.dismissButton.setOnClickListenerWithThrottle {
            (dialog as BottomSheetDialog).cancel()
        }
    }

    /**
     * Runs when the sheet is cancelled by the dismiss button, and when the platform cancels the
     * dialog. It hides the keyboard and reports FAILURE to the caller.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logEvent("Phone verification: sheet closed")
        UIUtilities.hideKeyboard(requireActivity())
        navigation.closeWithResult(AccountSetupResponseType.FAILURE)
    }

    override fun onDestroyView() {
        // Stops the countdown so onFinish cannot touch the binding after the view is gone.
        timer.cancel()
        timerRunning = false
        super.onDestroyView()
    }

    /**
     * Shows the code-entry step. The loading labels are built from the "verifying" string, and the
     * label the button returns to after loading is "verify".
     */
    private fun populateSubmitCodeView() {
        viewModel.apply {
            animationList = UIUtilities.progressiveLoadingStringSequence(getString(R.string.verifying))
            animatedButtonInitialText = getString(R.string.verify)
        }

        // Clearing the text makes the observer below show the default verify label.
        viewModel.animationText.postValue(null)

        binding.code.apply {
            setOnEditorActionListener(inputDoneListener)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    startIndex: Int,
                    count: Int,
                    after: Int
                ) { // Nothing
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    startIndex: Int,
                    before: Int,
                    count: Int
                ) { // Nothing
                }

                // Reformats on every edit. Spaces and dashes are stripped, and " - " is inserted
                // after the third character. For example, typing 123456 produces "123 - 456",
                // which is 9 characters, the length isVerificationCodeEntryComplete expects.
                override fun afterTextChanged(editable: Editable) {
                    var localInput = getUnformattedInput()

                    if (localInput.length > 3) localInput = StringBuilder(localInput).insert(3, " - ").toString()

                    // Detached during setText so that its own change does not call this method
                    // again and loop; it is reattached after the cursor is moved to the end.
                    binding.code.removeTextChangedListener(this)
                    binding.code.setText(localInput)
                    binding.code.setSelection(localInput.length)
                    viewModel.updateNextStepEnabled(isVerificationCodeEntryComplete())

                    binding.code.addTextChangedListener(this)
                }
            })
        }

        viewModel.nextStepEnabled.observe(viewLifecycleOwner) {
            binding.verifyCodeButton.isEnabled = it
            // A disabled button is shown at 40% opacity.
            binding.verifyCodeButton.alpha = if (it) 1.0f else 0.4f
        }

        viewModel.animationText.observe(viewLifecycleOwner) {
            // Null or blank text (no loading in progress) falls back to the verify label.
            binding.verifyCodeButton.text = if (it != null && it.isNotBlank()) it else getString(R.string.verify)
        }

        binding.verificationScreenInfo.text = getString(R.string.phone_verification_info, getFormattedNumber())
        // An empty field gives false, so the verify button starts disabled even though
        // nextStepEnabled defaults to true.
        viewModel.updateNextStepEnabled(isVerificationCodeEntryComplete())
        binding.sendAgain.setOnClickListenerWithThrottle { resendCode() }
        binding.code.requestFocusFromTouch()
        binding.verifyCodeButton.setOnClickListenerWithThrottle {
            submitVerificationCode()
        }
        UIUtilities.showSoftKeyboardForEditText(binding.code)
    }

    /**
     * Shows the request step, with loading labels built from "sending" and "send" as the label
     * restored after loading.
     */
    private fun populateRequestCodeView() {
        viewModel.apply {
            animationList = UIUtilities.progressiveLoadingStringSequence(getString(R.string.sending))
            animatedButtonInitialText = getString(R.string.send)
        }

        binding.phoneNumber.text = getFormattedNumber()
        binding.requestCodeButton.setOnClickListenerWithThrottle {
            logEvent("Phone verification: send code tapped")
            showLoading()
            // On success, the loading state is stopped and the request button's observers are
            // removed before the step switches to code entry. On failure, requestVerificationCode
            // handles the error, and the step stays here.
            requestVerificationCode {
                hideLoading()
                clearRequestCodeObservers()
                viewModel.updateCurrentFlow(PhoneVerificationViewModel.FLOW_SUBMIT_CODE)
            }
        }
        // Only shows an explanation; tapping OK logs the event, and nothing else changes.
        binding.noAccessButton.setOnClickListenerWithThrottle {
            MaterialDialog(requireContext()).apply {
                title(R.string.phone_verification_no_access_error_title)
                message(R.string.phone_verification_no_access_error_text)
                positiveButton(R.string.ok) {
                    logEvent("Phone verification: don't have access tapped")
                }
                show()
            }
        }

        // Relies on nextStepEnabled defaulting to true, so the send button starts enabled.
        viewModel.nextStepEnabled.observe(viewLifecycleOwner) {
            binding.requestCodeButton.isEnabled = it
            binding.requestCodeButton.alpha = if (it) 1.0f else 0.4f
        }

        viewModel.animationText.observe(viewLifecycleOwner) {
            // Only non-blank text replaces the label. After loading, stopLoadingAnimation posts
            // the "send" text back.
            if (it != null && it.isNotBlank()) binding.requestCodeButton.text = it
        }
    }

    /**
     * Removes every observer that the view lifecycle owner has on these two LiveData. It runs on
     * Main and is queued before the flow switch that follows it. It has to take effect before the
     * submit view registers its own observers, or it would remove those as well.
     */
    private fun clearRequestCodeObservers() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.nextStepEnabled.removeObservers(viewLifecycleOwner)
            viewModel.animationText.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Sends the number in international form, or an empty string if it cannot be parsed. Failure
     * hides the loading state and shows the server's message; success runs only the caller's
     * action.
     */
    private fun requestVerificationCode(onSuccessAction: () -> Unit) {
        val postValues = mapOf("phone_number" to getInternationalNumber())
        coreApi.resendPhoneIdentityChallenge(
            postValues,
            object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    onSuccessAction()
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    hideLoading()
                    UIUtilities.showErrorAlert(requireActivity(), errorMessage)
                }
            })
    }

    private fun showLoading() {
        // The animator is started on the main thread, because its update callbacks run on the
        // thread that started it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.inLineLoadingAnimator.start()
        }
    }

    private fun hideLoading() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.stopLoadingAnimation()
        }
    }

    /**
     * Sends the code with the display formatting removed. For example, "123 - 456" is sent as
     * "123456". On success, the bearer token is refreshed before the dialog closes with SUCCESS.
     */
    private fun submitVerificationCode() {
        logEvent("Phone verification:: verify code tapped")
        showLoading()

        val postValues = mapOf(
            "phone_number" to getInternationalNumber(),
            "code" to getUnformattedInput()
        )
        coreApi.confirmPhoneIdentity(
            postValues,
            object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    hideLoading()
                    enrollmentApi.refreshBearerToken()
                    navigation.closeWithResult(AccountSetupResponseType.SUCCESS)
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    handleVerificationError(errorMessage)
                }
            }
        )
    }

    /**
     * Within 60 seconds of a successful resend, this shows a wait message and makes no request.
     * The timer is started only here, so the first resend after entering this step always goes
     * through.
     */
    private fun resendCode() {
        if (timerRunning) {
            logEvent("Phone verification: code resent tapped")
            with(binding.sendAgain) {
                text = getString(R.string.try_again_after_minute)
                setTextColor(MaterialColors.getColor(this, R.attr.textColorTertiary))
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                compoundDrawablePadding = UIUtilities.getDimensionInPxForValueInDp(8f, requireContext()).toInt()
            }
            return
        }

        logEvent("Phone verification: send code again tapped")
        // Success clears the field, which re-runs the text watcher and disables verify. It also
        // shows a green checkmark and starts the wait timer.
        requestVerificationCode {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.sendAgain.text = getString(R.string.code_resent)
                binding.code.setText("")
                binding.sendAgain.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_checkmark_green,
                    0
                )
                binding.sendAgain.compoundDrawablePadding =
                    UIUtilities.getDimensionInPxForValueInDp(8f, requireContext()).toInt()
                timer.start()
            }
        }
    }

    /**
     * Clears the entered code and shows an alert. The title depends on connectivity, but the
     * message is always the server's text. Connectivity is checked again when OK is tapped, so the
     * logged event reflects the state at that moment.
     */
    private fun handleVerificationError(errorDescription: String) {
        hideLoading()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.code.setText("")

            val title: Int
            val message: String

            if (networkStatus.isConnected(requireContext())) {
                title = R.string.otp_error_title
                message = errorDescription
            } else {
                title = R.string.internet_offline
                message = errorDescription
            }


            MaterialDialogShim(requireContext()).show {
                title(title)
                message(text = message)
                positiveButton(R.string.ok) {
                    if (networkStatus.isConnected(requireContext())) {
                        logEvent("Phone verification: invalid code dismissed")
                    } else {
                        logEvent("Phone verification: internet offline dismissed")
                    }
                }
            }
        }
    }

    /**
     * Nine characters means six digits plus the " - " separator. Seven or more digits make the
     * text longer, so the code is not complete.
     */
    private fun isVerificationCodeEntryComplete() = binding.code.text?.toString()?.length == 9

    private fun getInternationalNumber(): String {
        return getPhoneNumber()?.internationalNumber ?: ""
    }

    /**
     * Formats the national part with US rules, or returns an empty string when the key's phone
     * cannot be parsed.
     */
    private fun getFormattedNumber(): String {
        return if (getPhoneNumber() != null) {
            SelectPeopleWizardHelper.getFormattedPhoneNumber(getPhoneNumber()!!.nationalNumber, "US")
        } else {
            ""
        }
    }

    /**
     * Parses the key's phone value as a US number, so the result may be null.
     */
    private fun getPhoneNumber(): PhoneNumber? {
        val nationalNumber = navigation.key.phone
        return SelectPeopleWizardHelper.getPhoneNumber(nationalNumber, "US")
    }

    // Strips the spaces and dash inserted for display.
    private fun getUnformattedInput(): String =
        binding.code.text.toString().filter { " - ".indexOf(it) <= -1 }

    /**
     * Every event carries the product and origin screen from the navigation key.
     */
    private fun logEvent(s: String) {
        eventTracking.logEvent(onboardingTrackingContext.buildEvent(navigation.key.product, s, navigation.key.fromScreen))
    }

    /**
     * Stores the step, button state and loading labels in the SavedStateHandle, so the fragment
     * can rebuild the current step after recreation.
     */
    class PhoneVerificationViewModel(
        savedStateHandle: SavedStateHandle
    ) : ViewModel() {
        /**
         * Counts 0 to 3 in one second and repeats until cancelled. Values 0, 1 and 2 pick entries
         * from animationList, and 3 is skipped. getOrNull posts null when the list is shorter,
         * which the submit button shows as its default label.
         */
        val inLineLoadingAnimator: ValueAnimator = ValueAnimator.ofInt(0, 3).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val animValue = valueAnimator.animatedValue as Int
                if (animValue < 3) {
                    animationText.postValue(animationList.getOrNull(animValue))
                }
            }
        }
        /**
         * Starts at the request step when nothing is saved.
         */
        val currentFlow by savedStateHandle.liveDataString(FLOW_REQUEST_CODE)
        val nextStepEnabled by savedStateHandle.liveDataBoolean(true)
        val animationText by savedStateHandle.liveDataCharSequence()
        var animationList by savedStateHandle.propertySerializable(listOf<CharSequence>())
        var animatedButtonInitialText by savedStateHandle.propertyString("")

        override fun onCleared() {
            inLineLoadingAnimator.cancel()
            super.onCleared()
        }

        /**
         * Cancels the cycling and puts back the label set for the current step.
         */
        fun stopLoadingAnimation() {
            inLineLoadingAnimator.cancel()
            animationText.postValue(animatedButtonInitialText)
        }

        /**
         * Resets the label text before switching, so the new step's button does not show the old
         * step's text.
         */
        fun updateCurrentFlow(flow: String) {
            animationText.postValue(null)
            animatedButtonInitialText = ""
            currentFlow.postValue(flow)
        }

        fun updateNextStepEnabled(enabled: Boolean) {
            nextStepEnabled.postValue(enabled)
        }

        /**
         * These values are stored in saved state, and every value other than FLOW_REQUEST_CODE is
         * treated as the submit step.
         */
        companion object {
            const val FLOW_REQUEST_CODE: String = "request"
            const val FLOW_SUBMIT_CODE: String = "submit"
        }
    }
}
