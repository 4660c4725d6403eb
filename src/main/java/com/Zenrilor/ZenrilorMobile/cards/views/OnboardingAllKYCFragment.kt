/*
 * Collects the whole KYC form on one screen: first and last name, a multi-line address, date of
 * birth through a DateInputView, and the last four SSN digits. onViewCreated fills the fields from
 * kycData's observable values and attaches the inherited text watcher, focus listener and done
 * listener. Edits to the watched fields or to the date are expected to re-run isReady and push its
 * result into nextStepEnabled. onNextTapped writes the entries back into kycData, records in
 * preFilledValueKept whether the earlier values were kept, and then hands off to the base class.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputView
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputViewEditText
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale

class OnboardingAllKYCFragment: OnboardingFragment(), DateInputView.DateInputViewListener {

    companion object {
        const val TAG = "Combined"
    }


    /**
     * Every named field only has to be non-empty, so text made only of spaces still counts. The
     * second address line is not checked at all.
     */
    override fun isReady(): Boolean {
        val firstNameReady = requireView().findViewById<TextInputEditText>(R.id.firstName).text.toString().isNotEmpty()
        val lastNameReady = requireView().findViewById<TextInputEditText>(R.id.lastName).text.toString().isNotEmpty()



         // The zip needs at least five characters, so "1234" fails while "12345" or "12345-6789"
         // passes. The SSN field needs exactly four, so "123" and "12345" both fail.
         val addressReady = requireView().findViewById<AutoCompleteTextView>(R.id.addressLine).text.toString().isNotEmpty()  &&
          requireView().findViewById<TextInputEditText>(R.id.state).text.toString().isNotEmpty() &&
                requireView().findViewById<TextInputEditText>(R.id.city).text.toString().isNotEmpty() &&
                requireView().findViewById<TextInputEditText>(R.id.zip).text.toString().isNotEmpty() &&
                requireView().findViewById<TextInputEditText>(R.id.zip).text.toString().length > 4

      val dateInputReady = requireView().findViewById<DateInputView>(R.id.dateInput).isReady()

        val ssnReady = requireView().findViewById<TextInputEditText>(R.id.ssnLastFour).text.toString().length == 4

        return firstNameReady && lastNameReady && addressReady && dateInputReady && ssnReady

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_combined, container, false)
    }

    /**
     * Erasing the date re-runs the full check rather than posting false, so nextStepEnabled still
     * reflects every field on the form.
     */
    override fun onDateInputErased() {
        nextStepEnabled.postValue(isReady())
    }

    override fun onDateInputUpdated() {
        nextStepEnabled.postValue(isReady())
    }

    override fun onNextTapped() {
            // Builds the Address from the form. An empty second line is still stored at index 1 as
            // an empty string.
            val addressObject = Address(Locale.getDefault()).apply {
                setAddressLine(0, requireView().findViewById<AutoCompleteTextView>(R.id.addressLine).text.toString())
                setAddressLine(1, requireView().findViewById<TextInputEditText>(R.id.addressLine2).text.toString())
                // State is stored as the locality and city as the sub-locality.
                setLocality(requireView().findViewById<TextInputEditText>(R.id.state).text.toString())
                setSubLocality(requireView().findViewById<TextInputEditText>(R.id.city).text.toString())
                setPostalCode(requireView().findViewById<TextInputEditText>(R.id.zip).text.toString())
            }
            // Kotlin's infix and does not short-circuit, so every update call and the date
            // comparison run even after an earlier one returns false. preFilledValueKept ends up
            // true only when all four return true. didEditDOB reads the stored date before
            // updateDateOfBirth below replaces it, so the two calls must stay in this order.
            preFilledValueKept = kycData.updateFullName(
                requireView().findViewById<TextInputEditText>(R.id.firstName).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.lastName).text.toString()
            ) and kycData.updateAddress(
                addressObject
            )  and requireView().findViewById<DateInputView>(R.id.dateInput).didEditDOB(kycData.dateOfBirth.value)  and kycData.updateSsnLastFour(
                requireView().findViewById<TextInputEditText>(
                    R.id.ssnLastFour
                ).text.toString()
            )
        kycData.updateDateOfBirth(requireView().findViewById<DateInputView>(R.id.dateInput).checkDateInput())
        super.onNextTapped()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer uses the fragment as lifecycle owner. A null last name is shown as empty
        // text, while the first name is passed through unchanged.
        kycData.fullName.observe(this){
            pair -> requireView().findViewById<TextInputEditText>(R.id.firstName).text = Editable.Factory.getInstance().newEditable(pair.first)
            requireView().findViewById<TextInputEditText>(R.id.lastName).text = Editable.Factory.getInstance().newEditable(pair.second ?: "")
        }
        // A null address leaves the fields untouched. City and state are read back from the same
        // sub-locality and locality slots that onNextTapped writes.
        kycData.address.observe(this) { address ->
            address ?: return@observe
            requireView().findViewById<AutoCompleteTextView>(R.id.addressLine).setText(address.getAddressLine(0))
            requireView().findViewById<TextInputEditText>(R.id.addressLine2).setText(address.getAddressLine(1))
            requireView().findViewById<TextInputEditText>(R.id.city).setText(address.subLocality)
            requireView().findViewById<TextInputEditText>(R.id.state).setText(address.locality)
            requireView().findViewById<TextInputEditText>(R.id.zip).setText(address.postalCode)
        }
        kycData.dateOfBirth.observe(this) { date -> requireView().findViewById<DateInputView>(R.id.dateInput).setDate(date) }
        kycData.ssnLastFour.observe(this) { ssnLastFour -> requireView().findViewById<TextInputEditText>(R.id.ssnLastFour).setText(ssnLastFour) }
        // With the next action on the year box, the keyboard moves on from the date to the
        // following field instead of finishing.
        requireView().findViewById<DateInputView>(R.id.dateInput).findViewById<DateInputViewEditText>(R.id.yearInput).imeOptions =
            EditorInfo.IME_ACTION_NEXT;
        // The second address line gets the focus listener but no text watcher, matching its
        // absence from isReady.
        requireView().findViewById<AutoCompleteTextView>(R.id.addressLine).onFocusChangeListener = this
        requireView().findViewById<TextInputEditText>(R.id.addressLine2).onFocusChangeListener = this
        requireView().findViewById<TextInputEditText>(R.id.city).onFocusChangeListener = this
        requireView().findViewById<TextInputEditText>(R.id.state).onFocusChangeListener = this
        requireView().findViewById<TextInputEditText>(R.id.zip).onFocusChangeListener = this
        requireView().findViewById<TextInputEditText>(R.id.firstName).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<TextInputEditText>(R.id.lastName).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<AutoCompleteTextView>(R.id.addressLine).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<TextInputEditText>(R.id.state).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<TextInputEditText>(R.id.city).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<TextInputEditText>(R.id.zip).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<DateInputView>(R.id.dateInput).setDateInputViewListener(this)
        requireView().findViewById<TextInputEditText>(R.id.ssnLastFour).addTextChangedListener(inputTextWatcher)
        // Only the SSN field, the last one on the form, takes the done action.
        requireView().findViewById<TextInputEditText>(R.id.ssnLastFour).setOnEditorActionListener(inputDoneListener)
        // When the screen opens, focus and the keyboard go to the first-name field.
        requireView().findViewById<TextInputEditText>(R.id.firstName).requestFocusFromTouch()
        UIUtils.showKeyboard(requireView().findViewById<TextInputEditText>(R.id.firstName), requireActivity())
    }
}
