/*
 * Collects first and last name, street address, city, state, ZIP, date of birth and the last four
 * SSN digits on one screen. LiveData observers on kycData prefill the fields. Tapping Next writes
 * the entered values back to kycData before handing off to the base fragment. The date view's
 * callbacks recompute isReady() and post the result to nextStepEnabled. The layout views are
 * reached through extension properties that call requireView(), so they can only be used while the
 * fragment has a view.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputView
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputViewEditText
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingCombinedBinding
import java.util.Locale

class OnboardingAllKYCFragment : ZenrilorOnboardingBaseFragment(), DateInputView.DateInputViewListener {

    /**
     * Every required text field must be non-empty, and the date view must report ready.
     * addressLine2 is left out, so it may stay blank.
     */
    override fun isReady(): Boolean {
        val firstNameReady = !firstName.text.toString().isNullOrEmpty()
        val lastNameReady = !lastName.text.toString().isNullOrEmpty()
        val addressLineReady = !addressLine.text.toString().isNullOrEmpty()
        val stateReady = !state.text.toString().isNullOrEmpty()
        val cityReady = !city.text.toString().isNullOrEmpty()
        val zipReady = !zip.text.toString().isNullOrEmpty()
        // This is a length check only: "1234" fails and "12345" passes. It also makes zipReady
        // redundant whenever it holds.
        val zipIsValid = zip.text.toString().length > 4
        val dobReady = dateInput.isReady()
        // The SSN needs exactly four characters, whatever they are, so both "123" and "12345"
        // fail.
        val ssnValid = ssnLastFour.text.toString().length == 4

        return (firstNameReady && lastNameReady && addressLineReady && stateReady && cityReady && zipReady && zipIsValid && dobReady && ssnValid)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_combined, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Null emissions are ignored. A missing last name (null second) becomes an empty field
        // instead of being skipped.
        kycData.fullName.observe(viewLifecycleOwner,
            { firstAndLastName ->
                firstAndLastName ?: return@observe
                with(firstName) {
                    setText(Editable.Factory.getInstance().newEditable(firstAndLastName.first))
                }

                with(lastName) {
                    setText(Editable.Factory.getInstance().newEditable(firstAndLastName.second ?: ""))
                }
            }
        )

        kycData.address.observe(viewLifecycleOwner,
            { address ->
                address ?: return@observe
                with(addressLine) {
                    setText(address.getAddressLine(0))
                }

                with(addressLine2) {
                    setText(address.getAddressLine(1))
                }

                with(city) {
                    setText(address.subLocality)
                }

                with(state) {
                    setText(address.locality)
                }

                with(zip) {
                    setText(address.postalCode)
                }
            }
        )

        kycData.dateOfBirth.observe(viewLifecycleOwner,
            { dob ->
                dateInput.setDate(dob)
            }
        )

        kycData.ssnLastFour.observe(viewLifecycleOwner,
            { last4SSN ->
                ssnLastFour.setText(last4SSN)
            }
        )

        // Gives the year box a Next action, so the keyboard moves on past the date instead of
        // finishing.
        dateInput.findViewById<DateInputViewEditText>(R.id.yearInput).imeOptions = EditorInfo.IME_ACTION_NEXT

        // The fragment itself handles focus changes for the five address fields.
        addressLine.onFocusChangeListener = this
        addressLine2.onFocusChangeListener = this
        city.onFocusChangeListener = this
        state.onFocusChangeListener = this
        zip.onFocusChangeListener = this

        // addressLine2 gets no watcher because it does not affect readiness. The date view reports
        // changes through setDateInputViewListener instead.
        firstName.addTextChangedListener(inputTextWatcher)
        lastName.addTextChangedListener(inputTextWatcher)
        addressLine.addTextChangedListener(inputTextWatcher)
        state.addTextChangedListener(inputTextWatcher)
        city.addTextChangedListener(inputTextWatcher)
        zip.addTextChangedListener(inputTextWatcher)
        dateInput.setDateInputViewListener(this)
        ssnLastFour.addTextChangedListener(inputTextWatcher)
        ssnLastFour.setOnEditorActionListener(inputDoneListener)

        // Opens the screen with the cursor and keyboard on the first name.
        firstName.requestFocusFromTouch()
        firstName.focusAndShowKeyboard()
    }

    override fun onNextTapped() {
        // The Address is built with the default locale and mirrors the observer's field mapping,
        // so a prefilled address comes back unchanged.
        val address = Address(Locale.getDefault())
        address.setAddressLine(0, addressLine.text.toString())
        address.setAddressLine(1, addressLine2.text.toString())
        address.locality = state.text.toString()
        address.subLocality = city.text.toString()
        address.postalCode = zip.text.toString()

        var preFilledValueKept = false


        // `and` evaluates every call, so each update runs even after a false result. The flag is true
        // only if all four return true.
        if (kycData.updateFullName(firstName.text.toString(), lastName.text.toString()) and
            kycData.updateAddress(address) and
            dateInput.didEditDOB(kycData.dateOfBirth.value) and
            kycData.updateSsnLastFour(ssnLastFour.text.toString())
        ) {
            preFilledValueKept = true
        }

        // This publishes the combined result to the base fragment's flag.
        this.preFilledValueKept = preFilledValueKept

        // This must run after didEditDOB above, which compares against the previously stored date.
        // Updating first would make that comparison see the new value.
        kycData.updateDateOfBirth(dateInput.checkDateInput())

        super.onNextTapped()
    }

    /**
     * Each date edit re-checks every field. postValue delivers the result asynchronously on the
     * main thread.
     */
    override fun onDateInputUpdated() {
        val isReady = isReady()
        nextStepEnabled.postValue(isReady)
    }

    /**
     * Erasing the date also goes through isReady(), which then fails because dateInput is no
     * longer ready.
     */
    override fun onDateInputErased() {
        val isReady = isReady()
        nextStepEnabled.postValue(isReady)
    }

    companion object {
        const val TAG = "Combined"
    }
}

// The layout's views, looked up in this fragment's view as the removed synthetic import did.
private val OnboardingAllKYCFragment.layoutViews get() = FragmentCardsOnboardingCombinedBinding.bind(requireView())
/**
 * Each read calls bind again and creates a new binding object. It throws if the fragment has no
 * view.
 */
private val OnboardingAllKYCFragment.addressLine get() = layoutViews.addressLine
private val OnboardingAllKYCFragment.addressLine2 get() = layoutViews.addressLine2
private val OnboardingAllKYCFragment.city get() = layoutViews.city
private val OnboardingAllKYCFragment.dateInput get() = layoutViews.dateInput
private val OnboardingAllKYCFragment.firstName get() = layoutViews.firstName
private val OnboardingAllKYCFragment.lastName get() = layoutViews.lastName
private val OnboardingAllKYCFragment.ssnLastFour get() = layoutViews.ssnLastFour
private val OnboardingAllKYCFragment.state get() = layoutViews.state
private val OnboardingAllKYCFragment.zip get() = layoutViews.zip
