/*
 * Collects a US phone number during cards onboarding, reformats it as the user types, and decides
 * whether it needs verifying before the flow moves on. Each edit refreshes the title and info text
 * and posts whether the input is ready. The kycData phone and confirmedPhoneNumber values fill the
 * field and choose between entry and confirmation wording. On Next, a number equal to the
 * confirmed one is stored and the flow advances; any other number goes to createPhoneIdentity
 * first, and the flow advances only after a response that carries a user.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.widget.TextView
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class OnboardingPhoneNumberFragment : OnboardingFragment() {
    /**
     * These getters look the view up on every access, so they work only while the fragment's view
     * exists; requireView throws outside that window.
     */
    private val phone get() = requireView().findViewById<SWEditText>(R.id.phone)
    private val phoneScreenInfo get() = requireView().findViewById<TextView>(R.id.phoneScreenInfo)
    private val phoneScreenTitle get() = requireView().findViewById<TextView>(R.id.phoneScreenTitle)
    private val coreApi: CoreApi = Injector.get().coreApi()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phone.setOnEditorActionListener(inputDoneListener)
        phone.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(input: CharSequence, p1: Int, p2: Int, p3: Int) {
                updateScreenContent()

                // isReady re-reads the field, so the posted flag always matches the current text.
                nextStepEnabled.postValue(isReady())
            }

            override fun afterTextChanged(p0: Editable) {
                val region = "US"
                val formatted = SelectPeopleWizardHelper.getFormattedPhoneNumber(phone.text.toString(), region)
                // An empty formatting result leaves the text as typed.
                if (TextUtils.isEmpty(formatted)) return
                // Detaching the watcher stops the setText below from re-entering afterTextChanged
                // in a loop; the cursor is moved to the end before the watcher is attached again.
                phone.removeTextChangedListener(this)
                phone.setText(formatted)
                phone.setSelection(formatted.length)
                phone.addTextChangedListener(this)
            }
        })

        // setText here also fires the watcher, so a pre-filled number is formatted and checked for
        // readiness like typed input.
        kycData.phone.observe(viewLifecycleOwner, Observer { phoneNumber ->
            phoneNumber ?: return@Observer
            phone.setText(phoneNumber.nationalNumber)
        })

        kycData.confirmedPhoneNumber.observe(viewLifecycleOwner, Observer {
            updateScreenContent()
        })

        updateScreenContent()

        phone.onFocusChangeListener = this
        phone.requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(phone)
    }

    override fun onNextTapped() {
        val enteredPhone = SelectPeopleWizardHelper.getPhoneNumber(getUnformattedInput(), "US")
        val preConfirmationPhone = kycData.confirmedPhoneNumber.value
        // Input that does not parse as a US number makes the tap do nothing.
        if (enteredPhone != null) {
            // Records whether the user submitted the pre-filled number unchanged.
            preFilledValueKept = enteredPhone == kycData.phone.value

            // Only a number equal to the already confirmed one skips verification; when nothing is
            // confirmed yet, every number is sent for a code.
            if (enteredPhone == preConfirmationPhone) {
                kycData.updatePhoneNumber(enteredPhone)
                super.onNextTapped()
            } else {
                requestVerificationCode(enteredPhone)
            }
        }
    }

    // Strips the formatting characters added while typing
    private fun getUnformattedInput(): String {
        val input = phone.text.toString()

        val unformattedBuilder = StringBuilder()
        // Only parentheses, spaces and hyphens are removed, so "(555) 123-4567" becomes
        // "5551234567".
        val phoneStringFormatBlacklist = "() -"
        for (i in input.indices) {
            if (phoneStringFormatBlacklist.indexOf(input[i]) == -1) {
                unformattedBuilder.append(input[i])
            }
        }
        return unformattedBuilder.toString()
    }

    override fun isReady(): Boolean {
        val phoneUtil = PhoneUtil(requireContext())
        val phoneNumberInput = getUnformattedInput()

        // The input must be exactly 10 characters, so "15551234567" (11 characters) is not ready
        // even if it is a possible number.
        return phoneUtil.isPossiblePhoneNumberForRegion(phoneNumberInput, "US") &&
                phoneNumberInput.length == 10
    }

    private fun updateScreenContent() {
        val enteredPhone = kycData.phone.value
        val confirmedPhone = kycData.confirmedPhoneNumber.value
        // A known phone value selects confirmation mode, where the info text is hidden once the
        // current input matches the confirmed number; otherwise entry mode shows a styled "why"
        // link that opens the rationale sheet.
        if (enteredPhone != null) {
            phoneScreenTitle.text = getString(R.string.phone_conf_title)
            // Clears the click handler that entry mode may have set earlier.
            phoneScreenInfo.setOnClickListener(null)
            if (confirmedPhone != null &&
                SelectPeopleWizardHelper.getPhoneNumber(getUnformattedInput(), "US") == confirmedPhone) {
                // INVISIBLE keeps the text's layout space, so the screen does not shift when the
                // text returns.
                phoneScreenInfo.visibility = View.INVISIBLE
            } else {
                phoneScreenInfo.text = getString(R.string.verification_code_text)
                phoneScreenInfo.visibility = View.VISIBLE
            }
        } else {
            phoneScreenTitle.text = getString(R.string.phone_entry_title)

            val styleUtils = StyleUtils(requireContext())
            val why = styleUtils
                .builder(getString(R.string.why), true)
                .color(R.color.main_green_dark_tint)
            phoneScreenInfo.text = styleUtils
                .builder(R.string.verification_code_text_extended, why)
                .commit()

            phoneScreenInfo.setOnClickListener { showExplanationModal() }
        }
    }

    @SuppressLint("InflateParams")
    private fun showExplanationModal() {
        // The tap is logged before the sheet is built.
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: why phone number tapped"))

        val contentView = layoutInflater.inflate(R.layout.modal_zenrilor_cards_phone_number_rationale_layout, null)
        val dismissButton = contentView.findViewById<MaterialButton>(R.id.dismissModal)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(contentView)

        dismissButton.setOnClickListener {
            dialog.dismiss()
            // After dismissal, focus and the soft keyboard go back to the phone field.
            requireView().findViewById<SWEditText>(R.id.phone).requestFocusFromTouch()
            UIUtils.showSoftKeyboardForEditText(requireView().findViewById<SWEditText>(R.id.phone))
        }

        dialog.show()
    }

    private fun requestVerificationCode(enteredPhone: PhoneNumber) {
        (activity as ZenrilorCardsOnboardingActivity).showLoading()

        // The number is sent in international form, along with a request for a code challenge.
        val data = mapOf(
            "phone_number" to enteredPhone.internationalNumber,
            "challenge_type" to "code"
        )
        coreApi.createPhoneIdentity(data,
            object: CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    (activity as ZenrilorCardsOnboardingActivity).hideLoading()

                    // A response without a user only hides the loading indicator; the phone number
                    // is not updated and the flow does not advance.
                    if (responseData["user"] != null) {
                        // The user is saved and the phone number stored before navigation, so the
                        // next step sees both.
                        dataManager.saveCurrentUser(responseData["user"] as Person, true)
                        kycData.updatePhoneNumber(enteredPhone)
                        // Navigation is run through runOnUiThread.
                        requireActivity().runOnUiThread { kycData.navigateForward() }
                    }
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    (activity as ZenrilorCardsOnboardingActivity).hideLoading()
                    // The server's error message is shown, and the user stays on this screen to
                    // edit the number.
                    UIUtils.showErrorAlert(activity, errorMessage)
                }
            }
        )
    }

    companion object {
        const val TAG = "Phone"

        fun newInstance(): OnboardingPhoneNumberFragment {
            return OnboardingPhoneNumberFragment()
        }
    }
}
