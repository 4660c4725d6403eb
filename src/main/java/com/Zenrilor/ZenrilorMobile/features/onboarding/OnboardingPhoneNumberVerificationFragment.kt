/*
 * Collects a one-time code sent to the applicant's phone and reformats typing into a "123-456"
 * shape, enabling the next step once seven characters are present. On next, it sends the phone
 * number and the dash-free code to the core API. Success records the confirmed number, refreshes
 * the bearer token and moves the onboarding flow forward. Failure clears the field and shows a
 * dialog. Resends are gated by a sixty-second countdown that starts only after a successful
 * resend, and taps while it runs show a limit dialog instead.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPhoneVerificationLayoutBinding

class OnboardingPhoneNumberVerificationFragment : ZenrilorOnboardingBaseFragment() {

    /**
     * Set on each timer tick and cleared in onFinish; resendCode reads it to choose between the
     * limit dialog and a real resend.
     */
    internal var timerRunning: Boolean = false

    /**
     * Fetched from Injector when the fragment object is constructed, before any view exists.
     */
    private val coreApi: CoreApi = Injector.get().coreApi()

    companion object {

        const val TAG = "Phone OTP"

        fun newInstance(): OnboardingPhoneNumberVerificationFragment = OnboardingPhoneNumberVerificationFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_phone_verification_layout, container, false)
    }

    /**
     * Keeps a character only when indexOf finds it nowhere in "-", so every dash goes; "123-456"
     * becomes "123456".
     */
    private fun getUnformattedInput(): String {
        return code.text.toString().filter { "-".indexOf(it) <= -1 }
    }

    override fun isReady(): Boolean {
        // Counts the dash, so six digits shown as "123-456" are ready, while "123-4567" has eight
        // characters and stays disabled.
        return code.text?.toString()?.length == 7
    }

    override fun onNextTapped() {
        preFilledValueKept = false

        submitVerificationCode()
    }

    // Tracks the resend cooldown; while it runs, another resend is refused
    internal val timer: CountDownTimer = object: CountDownTimer(60 * 1000, 1000){
        // Restores the plain resend label and drops the checkmark set by a successful resend; the
        // view check skips this when the fragment has no view, since sendAgain binds through
        // requireView().
        override fun onFinish() {
            view?.let { sendAgain }?.let {
                it.text = getString(R.string.send_again)
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                it.compoundDrawablePadding = UIUtils.getDimensionInPxForValueInDp(8f, context).toInt()
            }

            timerRunning = false
        }

        // The timer runs 60 000 ms with a tick every 1 000 ms.
        override fun onTick(millisUntilFinished: Long) {
            timerRunning = true
        }
    }

    /**
     * Returns before clearing anything if the host is not the onboarding activity; otherwise it
     * hides loading, then clears the code and shows the error text, logging a product-specific
     * event when the dialog is dismissed.
     */
    internal fun handleVerificationError(errorMessage: String?) {
        (activity as? ZenrilorOnboardingActivity ?: return).hideLoading()

        // View changes are posted to the UI thread because this runs from an API callback;
        // clearing the code fires the watcher, which disables the next step again.
        activity?.runOnUiThread {
                code.setText("")

                MaterialDialogShim(requireContext()).show {
                    title(res = R.string.otp_error_title)
                    message(text = errorMessage)

                    positiveButton(R.string.ok, click = object : MaterialDialogShim.CallbackCompat {
                        override fun onClick(it: MaterialDialog) {
                            val event =
                                if (product == BankingProduct.TYPE_CARDS) "Cards: invalid code dismissed"
                                else "P2P: invalid code dismissed"
                            logEvent(TrackingEvent(event))
                        }
                    })
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        code.setOnEditorActionListener(inputDoneListener)

        // Rebuilds the text from the dash-free digits and puts a dash after the third one, so
        // typing "1234" shows "123-4".
        code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var input = getUnformattedInput()
                if (input.length > 3) {
                    input = StringBuilder(input).insert(3, "-").toString()
                }

                // The watcher is detached around setText so its own edit does not re-enter
                // afterTextChanged, then reattached for the next keystroke.
                code.removeTextChangedListener(this)
                code.setText(input)
                // Keeps the cursor at the end after the text is replaced.
                code.setSelection(input.length)
                nextStepEnabled.postValue(isReady())
                code.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // leave blank
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // leave blank
            }
        })

        // Refreshes the explanatory text each time the stored phone number changes, for as long as
        // the view lifecycle is active.
        kycData.phone.observe(viewLifecycleOwner, Observer<PhoneNumber?> {
            updateInfoText()
        })

        sendAgain.setOnClickListener { resendCode() }

        // The fragment itself handles focus changes, and the keyboard is raised so the user can
        // type the code at once.
        code.onFocusChangeListener = this
        code.requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(code)

    }

    /**
     * Always logs the tap first, even when the resend is then refused.
     */
    private fun resendCode() {
        val event =
            if (product == BankingProduct.TYPE_CARDS) "Cards: send OTP again tapped"
            else "P2P: send OTP again tapped"
        logEvent(TrackingEvent(event))

        if (timerRunning) {
            MaterialDialogShim(requireContext()).show {
                title(R.string.send_limit_error_title)
                message(R.string.send_limit_error_msg)

                positiveButton(R.string.ok, click = object : MaterialDialogShim.CallbackCompat {
                    override fun onClick(it: MaterialDialog) {
                        val event =
                            if (product == BankingProduct.TYPE_CARDS) "Cards: send limit exceeded dismissed"
                                else "P2P: send limit exceeded dismissed"
                        logEvent(TrackingEvent(event))
                    }
                })
            }
        } else {
            resendVerificationCode()
        }
    }

    /**
     * Asks the core API to send a new code to the stored international number.
     */
    private fun resendVerificationCode() {
        (activity as ZenrilorOnboardingActivity).showLoading()

        coreApi.resendPhoneIdentityChallenge(mapOf("phone_number" to kycData.phone.value?.internationalNumber), object: CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                val onboardingActivity = activity as? ZenrilorOnboardingActivity ?: return
                onboardingActivity.hideLoading()
                onboardingActivity.runOnUiThread {

                    // On success the label switches to the resent message with a green checkmark,
                    // and the field is cleared for the new code.
                    sendAgain.text = getString(R.string.code_resent)

                    code.setText("")

                    sendAgain.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark_green, 0)
                    sendAgain.compoundDrawablePadding = UIUtils.getDimensionInPxForValueInDp(8f, context).toInt()

                    // Starting the countdown here makes later taps show the limit dialog until
                    // onFinish resets the label and flag.
                    timer.start()
                }

            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                (activity as? ZenrilorOnboardingActivity ?: return).hideLoading();
                UIUtils.showErrorAlert(activity, errorMessage);
            }
        })

    }

    /**
     * Sends the international number with the digits only, for example "123456" for "123-456".
     */
    private fun submitVerificationCode() {
        (activity as ZenrilorOnboardingActivity).showLoading()

        val phone = kycData.phone.value?.internationalNumber
        val verifyRequest = mapOf("phone_number" to phone, "code" to getUnformattedInput())
        coreApi.confirmPhoneIdentity(verifyRequest, object: CoreApi.ApiCallback {

            override fun onSuccess(responseData: Map<String, Any?>) {
                val onboardingActivity = activity as? ZenrilorOnboardingActivity ?: return
                onboardingActivity.hideLoading()

                // The number just verified is stored as confirmed before the token refresh and the
                // move forward.
                kycData.updateConfirmedPhoneNumber(kycData.phone.value)

                onboardingActivity.enrollmentApi.refreshBearerToken()

                onboardingActivity.runOnUiThread {
                    // Navigation runs on the UI thread because the callback may arrive on another
                    // thread.
                    kycData.navigateForward()
                }


            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleVerificationError(errorMessage)
            }
        })
    }

    private fun updateInfoText() {
        // Formats the national number in US style; with no phone set, the value is null when
        // passed to the string resource.
        val formattedNumber =
            kycData.phone.value?.nationalNumber?.let { SelectPeopleWizardHelper.getFormattedPhoneNumber(it, "US") }

        verificationScreenInfo.text = getString(R.string.phone_verification_info, formattedNumber)
    }

}

// The layout's views, looked up in this fragment's view as the removed synthetic import did.
private val OnboardingPhoneNumberVerificationFragment.layoutViews get() = FragmentCardsOnboardingPhoneVerificationLayoutBinding.bind(requireView())
/**
 * Each access binds the layout again through requireView(), which throws when the fragment has no
 * view.
 */
private val OnboardingPhoneNumberVerificationFragment.code get() = layoutViews.code
private val OnboardingPhoneNumberVerificationFragment.sendAgain get() = layoutViews.sendAgain
private val OnboardingPhoneNumberVerificationFragment.verificationScreenInfo get() = layoutViews.verificationScreenInfo
