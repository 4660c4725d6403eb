/*
 * Runs one step of the cards onboarding flow, where the user types a code sent to their phone and
 * submits it with the phone number to coreApi.confirmPhoneIdentity. A text watcher inserts a dash
 * after the third character and updates nextStepEnabled. On success the fragment stores the
 * confirmed number, refreshes the activity's bearer token and moves kycData forward. Resending is
 * gated by a 60-second CountDownTimer whose timerRunning flag blocks repeat sends. The activity
 * shows its loading overlay before each API call, and the callbacks hide it.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textview.MaterialTextView

class OnboardingPhoneNumberVerificationFragment : OnboardingFragment() {
    /**
     * Only onTick sets this, so it turns true once the first tick arrives after timer.start(). It
     * turns false again in onFinish. resendCode reads it to refuse a second send.
     */
    private var timerRunning = false
    private val coreApi = Injector.get().coreApi()

    /**
     * Lasts 60 seconds with 1-second ticks and is started only by a successful resend. onFinish
     * restores the "send again" label and removes the checkmark that the success path added. It
     * uses view?. because the view may already be destroyed when the countdown ends.
     */
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            timerRunning = true
        }

        override fun onFinish() {
            view?.findViewById<MaterialTextView>(R.id.sendAgain)?.let {
                it.text = getString(R.string.send_again)
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                it.compoundDrawablePadding = UIUtils.getDimensionInPxForValueInDp(8.0f, context).toInt()
            }

            // Cleared last, so from here a tap on sendAgain resends instead of showing the limit
            // dialog.
            timerRunning = false
        }
    }

    // Entered code without the dash added for display
    private val unformattedInput: String
        get() {
            // Removes every '-' from the field and keeps all other characters, so "123-456" gives
            // "123456". It uses requireView(), so it must only be read while the view exists.
            var digits = ""
            val formatted = requireView().findViewById<SWEditText>(R.id.code).text.toString()
            for (c in formatted.toCharArray()) {
                if ("-".indexOf(c) > -1) {
                    continue
                }

                digits += c
            }

            return digits
        }

    /**
     * This is the failure path of submitVerificationCode. It returns early, doing nothing, when
     * the activity is not the onboarding activity. The UI work runs on the UI thread because the
     * callback thread is not fixed here.
     */
    fun handleVerificationError(errorMessage: String) {
        (activity as? ZenrilorCardsOnboardingActivity ?: return).hideLoading()

        activity?.runOnUiThread {
            // Clearing the field fires the text watcher, which recomputes isReady() and so
            // disables Next until a new code is typed.
            requireView().findViewById<SWEditText>(R.id.code).text = SpannableStringBuilder("")

            MaterialDialogShim(requireContext()).show {
                title(R.string.otp_error_title)
                message(text = errorMessage)
                positiveButton(R.string.ok, click = object : MaterialDialogShim.CallbackCompat {
                    override fun onClick(it: MaterialDialog) {
                        logEvent(TrackingEvent("Cards: invalid code dismissed"))
                    }
                })
            }
        }
    }

    private fun resendCode() {
        // Logged on every tap, whether or not the send is then blocked.
        logEvent(TrackingEvent("Cards: send OTP again tapped"))

        // Only a running countdown blocks a resend.
        if (timerRunning) {
            MaterialDialogShim(requireContext()).show {
                title(R.string.send_limit_error_title)
                message(R.string.send_limit_error_msg)
                positiveButton(R.string.ok, click = object : MaterialDialogShim.CallbackCompat {
                    override fun onClick(it: MaterialDialog) {
                        logEvent(TrackingEvent("Cards: send limit exceeded dismissed"))
                    }
                })
            }
        }
        else {
            resendVerificationCode()
        }
    }

    private fun resendVerificationCode() {
        (activity as ZenrilorCardsOnboardingActivity).showLoading()
        // internationalNumber is null when no phone is set, and the map then carries a null value.
        coreApi.resendPhoneIdentityChallenge(mapOf("phone_number" to kycData.phone.value?.internationalNumber), object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // The callback may arrive after the fragment has left its activity, and in that
                // case it returns without touching the UI.
                val onboardingActivity = activity as? ZenrilorCardsOnboardingActivity ?: return
                onboardingActivity.hideLoading()

                onboardingActivity.runOnUiThread {
                    with ((requireView().findViewById(R.id.sendAgain) as MaterialTextView)) {
                        text = getString(R.string.code_resent)
                    }

                    requireView().findViewById<SWEditText>(R.id.code).text = SpannableStringBuilder("")

                    with (requireView().findViewById(R.id.sendAgain) as MaterialTextView) {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark_green, 0)
                    }

                    with (requireView().findViewById(R.id.sendAgain) as MaterialTextView) {
                        compoundDrawablePadding = UIUtils.getDimensionInPxForValueInDp(8.0f, this@OnboardingPhoneNumberVerificationFragment.context).toInt()
                    }

                    // Starting the countdown here means the next tap within 60 seconds shows the
                    // send-limit dialog.
                    timer.start()
                }
            }

            // The timer is not started on failure, so the user can retry at once.
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                (activity as? ZenrilorCardsOnboardingActivity ?: return).hideLoading()

                UIUtils.showErrorAlert(activity, errorMessage)
            }
        })
    }

    private fun submitVerificationCode() {
        (activity as ZenrilorCardsOnboardingActivity).showLoading()

        val phoneNumber = kycData.phone.value

        // The code is sent without its display dash.
        val challengeData = mapOf(
                "phone_number" to phoneNumber?.internationalNumber,
                "code" to unformattedInput
        )

        coreApi.confirmPhoneIdentity(challengeData, object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                val onboardingActivity = activity as? ZenrilorCardsOnboardingActivity ?: return
                onboardingActivity.hideLoading()

                // The number is recorded as confirmed only after the server accepts the code.
                kycData.updateConfirmedPhoneNumber(kycData.phone.value)

                onboardingActivity.enrollmentApi.refreshBearerToken()

                onboardingActivity.runOnUiThread {
                    // Navigation runs on the UI thread, after the confirmed number is stored and
                    // the token refresh is requested.
                    kycData.navigateForward()
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleVerificationError(errorMessage)
            }
        })
    }

    private fun updateInfoText() {
        // The national number is always formatted as a US number. A null number puts null into the
        // info string.
        val nationalNumber = kycData.phone.value?.nationalNumber
        var formattedPhoneNumber: String? = null
        if (nationalNumber != null) {
            formattedPhoneNumber = SelectPeopleWizardHelper.getFormattedPhoneNumber(nationalNumber, "US")
        }


        (requireView().findViewById(R.id.verificationScreenInfo) as TextView).text = getString(R.string.phone_verification_info, formattedPhoneNumber)
    }

    /**
     * Seven characters means six characters plus the dash the watcher adds at index 3, for example
     * "123-456". It checks the formatted text, not the stripped digits.
     */
    override fun isReady(): Boolean {
        val inputText = requireView().findViewById<SWEditText>(R.id.code).text
        return inputText != null && inputText.toString().length == 7
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =
            inflater.inflate(
                R.layout.fragment_cards_onboarding_phone_verification_layout,
                container,
                false
            )

        return view
    }

    override fun onNextTapped() {
        // Cleared before submitting; the flag belongs to the base fragment.
        preFilledValueKept = false
        submitVerificationCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SWEditText>(R.id.code).setOnEditorActionListener(inputDoneListener)

        requireView().findViewById<SWEditText>(R.id.code).addTextChangedListener(object: TextWatcher {
            // Typing "1234" strips to "1234" and becomes "123-4". Deleting back to "123-" strips
            // to "123", which stays dashless because its length is not above 3.
            override fun afterTextChanged(text: Editable) {
                val input = unformattedInput
                var formattedPhone = input
                if (formattedPhone.length > 3) {
                    formattedPhone = StringBuilder(formattedPhone).insert(3, "-").toString()
                }

                // The watcher detaches itself before replacing the text, so the replacement does
                // not re-enter afterTextChanged. It reattaches afterwards.
                requireView().findViewById<SWEditText>(R.id.code).removeTextChangedListener(this)
                requireView().findViewById<SWEditText>(R.id.code).text = SpannableStringBuilder(formattedPhone)
                // Because the whole text is replaced, the cursor is put back at the end.
                requireView().findViewById<SWEditText>(R.id.code).setSelection(formattedPhone.length)
                nextStepEnabled.postValue(isReady())
                requireView().findViewById<SWEditText>(R.id.code).addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Tied to viewLifecycleOwner, so the info text follows phone changes only while the view
        // exists.
        kycData.phone.observe(viewLifecycleOwner, object : Observer<PhoneNumber?> {
            override fun onChanged(number: PhoneNumber?) {
                updateInfoText()
            }
        })

        requireView().findViewById<MaterialTextView>(R.id.sendAgain).setOnClickListener {
            resendCode()
        }

        // The fragment itself receives focus changes for the code field. Focusing the field and
        // opening the keyboard lets the user type at once.
        requireView().findViewById<SWEditText>(R.id.code).onFocusChangeListener = this
        requireView().findViewById<SWEditText>(R.id.code).requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(requireView().findViewById<SWEditText>(R.id.code))
    }

    companion object {
        const val TAG = "Phone OTP"

        fun newInstance(): OnboardingPhoneNumberVerificationFragment {
            return OnboardingPhoneNumberVerificationFragment()
        }
    }
}
