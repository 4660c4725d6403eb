/*
 * Collects a US phone number during onboarding and verifies it with the server when needed. A
 * TextWatcher on the phone field reformats the text after each edit, refreshes the title and info
 * line, and posts whether the next step may be enabled. On Next, the digits are parsed into a
 * PhoneNumber. If it equals the already confirmed number, the flow advances at once; otherwise
 * createPhoneIdentity is called. A successful reply saves the returned user, stores the phone and
 * navigates forward. The kycData phone and confirmedPhoneNumber LiveData both prefill the field
 * and choose which screen text is shown.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch

class OnboardingPhoneNumberFragment : ZenrilorOnboardingBaseFragment() {

    companion object {
        const val TAG = "Phone"

        fun newInstance() = OnboardingPhoneNumberFragment()
    }

    private val coreApi = Injector.get().coreApi()

    // the entered digits without formatting characters
    private val unformattedInput: String
        get() = requireView().findViewById<SWEditText>(R.id.phone).text.toString().filterNot { "() -".contains(it) }

    /**
     * Shows the loading overlay, then runs createPhoneIdentity in lifecycleScope with the
     * international form of the number and a "code" challenge. The result is routed into the
     * callback object, so both branches hide the loading overlay.
     */
    private fun requestVerificationCode(enteredPhone: PhoneNumber) {
        (activity as ZenrilorOnboardingActivity).showLoading()
        val callback = object: CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?){
                (activity as ZenrilorOnboardingActivity).hideLoading()
                UIUtils.showErrorAlert(activity, errorMessage)
            }
            // Saving, storing and navigating happen only when the reply carries a "user" entry.
            // Without one, the overlay is hidden and the screen stays put.
            override fun onSuccess(responseData: Map<String, Any?>) {
                (activity as ZenrilorOnboardingActivity).hideLoading()

                if (responseData["user"] != null) {
                    dataManager.saveCurrentUser(responseData["user"] as Person, true)
                    kycData.updatePhoneNumber(enteredPhone)
                    // Navigation runs after the user and phone are stored, so the next step sees
                    // the updated KYC data.
                    requireActivity().runOnUiThread {
                        kycData.navigateForward()
                    }
                }
            }
        }
        lifecycleScope.launch {
            when (val response = coreApi.createPhoneIdentity(mapOf("phone_number" to enteredPhone.internationalNumber, "challenge_type" to "code"))) {
                is CoreApi.ApiResponse.Success -> callback.onSuccess(response.responseData)
                is CoreApi.ApiResponse.Failure -> callback.onFailure(response.errorMessage, response.errorData)
            }
        }
    }

    /**
     * Readiness needs both a possible US number and exactly ten unformatted characters. For
     * example, "(555) 123-4567" strips to "5551234567" and passes. "+1 555 123 4567" strips to
     * "+15551234567", which is twelve characters and fails.
     */
    override fun isReady(): Boolean {
        val phoneUtil = PhoneUtil(requireContext())
        val input = unformattedInput

        return phoneUtil.isPossiblePhoneNumberForRegion(input, "US") && input.length == 10
    }

    /**
     * If parsing returns null, the tap does nothing. preFilledValueKept records whether the user
     * left the prefilled number unchanged.
     */
    override fun onNextTapped() {
        val newPhone = SelectPeopleWizardHelper.getPhoneNumber(unformattedInput, "US")
        val confirmedPhone = kycData.confirmedPhoneNumber.value

        if(newPhone != null){
            preFilledValueKept = newPhone == kycData.phone.value

            // A number that matches the confirmed one skips the verification request and advances
            // through the base class. A null confirmed number never matches, so a code is always
            // requested then.
            if(newPhone == confirmedPhone){
                kycData.updatePhoneNumber(newPhone)
                super.onNextTapped()
            } else {
                requestVerificationCode(newPhone)
            }
        }
    }

    /**
     * The rationale layout is inflated without a parent because a BottomSheetDialog hosts it,
     * hence the suppressed lint warning.
     */
    @SuppressLint("InflateParams")
    private fun showExplanationModal() {
        // The tracked event label depends on whether the product is cards or P2P.
        logEvent(onboardingTrackingContext.buildEvent( if (product == BankingProduct.TYPE_CARDS) "Cards: why phone number tapped" else "P2P: why phone number tapped"))
        val modalView = layoutInflater.inflate(R.layout.modal_zenrilor_cards_phone_number_rationale_layout, null)
        val dismissButton = modalView.findViewById<MaterialButton>(R.id.dismissModal)
        val modal = BottomSheetDialog(requireContext())

        modal.setContentView(modalView)

        // Closing the sheet puts focus back in the phone field and reopens the keyboard, so the
        // user can continue typing.
        dismissButton.setOnClickListener {
            modal.dismiss()

            requireView().findViewById<SWEditText>(R.id.phone).requestFocusFromTouch()
            UIUtils.showSoftKeyboardForEditText(requireView().findViewById<SWEditText>(R.id.phone))
        }

        modal.show()
    }

    /**
     * Shows one of two modes. With a known kycData phone, it shows the confirmation title and a
     * plain, non-clickable info line. Without one, it shows the entry title and a styled info line
     * that opens the rationale sheet.
     */
    private fun updateScreenContent(){
        val currentPhone = kycData.phone.value
        val confirmedPhone = kycData.confirmedPhoneNumber.value

        if(currentPhone != null){
            requireView().findViewById<MaterialTextView>(R.id.phoneScreenTitle).text = getString(R.string.phone_conf_title)
            requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).setOnClickListener(null)

            // The info line is hidden only when the entered number equals the confirmed one.
            if(confirmedPhone != null && SelectPeopleWizardHelper.getPhoneNumber(unformattedInput, "US") == confirmedPhone){
                // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift
                // while the user edits.
                requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).text = getString(R.string.verification_code_text)
                requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).visibility = View.VISIBLE
            }

        } else {
            requireView().findViewById<MaterialTextView>(R.id.phoneScreenTitle).text = getString(R.string.phone_entry_title)
            val styleUtils = StyleUtils(requireContext())
            // The "why" word is styled in the dark green tint and inserted into the extended
            // verification text.
            val builder = styleUtils.builder(getString(R.string.why), true).color(R.color.main_green_dark_tint)
            requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).text = styleUtils.builder(R.string.verification_code_text_extended, builder).commit()
            requireView().findViewById<MaterialTextView>(R.id.phoneScreenInfo).setOnClickListener { showExplanationModal() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cards_onboarding_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SWEditText>(R.id.phone).setOnEditorActionListener(inputDoneListener)
        requireView().findViewById<SWEditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            // Runs on every keystroke. Readiness goes through postValue, so observers of
            // nextStepEnabled get it asynchronously.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateScreenContent()
                nextStepEnabled.postValue(isReady())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Reformats the whole text as a US number. An empty or null result leaves the text
            // untouched.
            override fun afterTextChanged(s: Editable) {
                val existing = requireView().findViewById<SWEditText>(R.id.phone).text.toString()

                val formatted: String? = SelectPeopleWizardHelper.getFormattedPhoneNumber(existing, "US")
                if (TextUtils.isEmpty(formatted)) return
                // The watcher is detached around setText so the programmatic change does not
                // re-enter afterTextChanged recursively. The caret is then placed at the end of
                // the formatted text.
                requireView().findViewById<SWEditText>(R.id.phone).removeTextChangedListener(this)
                requireView().findViewById<SWEditText>(R.id.phone).setText(formatted)
                requireView().findViewById<SWEditText>(R.id.phone).setSelection(formatted!!.length)
                requireView().findViewById<SWEditText>(R.id.phone).addTextChangedListener(this)
            }
        })
        // A known phone prefills the field with its national number. That edit also triggers the
        // watcher, which reformats it and refreshes readiness.
        kycData.phone.observe(viewLifecycleOwner, Observer<PhoneNumber?> {
            it ?: return@Observer
            requireView().findViewById<SWEditText>(R.id.phone).setText(it.nationalNumber)
        })
        // A change to the confirmed number can flip whether the info line is hidden, so the screen
        // content is recomputed.
        kycData.confirmedPhoneNumber.observe(viewLifecycleOwner, Observer<PhoneNumber?> { updateScreenContent() })

        updateScreenContent()

        // focus the cursor in the input
        requireView().findViewById<SWEditText>(R.id.phone).onFocusChangeListener = this
        requireView().findViewById<SWEditText>(R.id.phone).requestFocusFromTouch()

        // show the soft keyboard
        UIUtils.showSoftKeyboardForEditText(requireView().findViewById<SWEditText>(R.id.phone))
    }
}
