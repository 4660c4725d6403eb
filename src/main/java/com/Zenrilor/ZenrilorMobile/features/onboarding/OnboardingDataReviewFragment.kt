/*
 * Shows the KYC data collected so far (name, address, date of birth, SSN last four, phone) as
 * tappable text, and lets the user jump back to the entry step for any field. Each field view is
 * filled by an observer on the matching kycData LiveData. Tapping a field sets dataReviewed, asks
 * kycData to show the review for that field's step, and logs a tracking event. Once a review has
 * started, the observers compare each new value with the text shown before it. Any difference
 * clears the shared preFilledValueKept flag.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.google.android.material.textview.MaterialTextView
import java.util.Date

class OnboardingDataReviewFragment : ZenrilorOnboardingBaseFragment(), View.OnClickListener {
    /**
     * Becomes true only when the user taps one of the field views. Until then the observers just
     * fill in the views, so the values delivered when observing starts never clear
     * preFilledValueKept.
     */
    private var dataReviewed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_cards_onboarding_review,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen only displays text, so a keyboard left open by the previous step is
        // dismissed.
        UIUtils.hideKeyboard(activity)

        // Each observer below follows the same pattern. When a review has started and the
        // pre-filled flag is still true, it compares the text currently shown with the new value
        // and clears the flag on any difference, then writes the new value into the view. Example:
        // first name shown as "Ann", new value "Anna", dataReviewed true, so preFilledValueKept
        // becomes false and the view then shows "Anna".
        kycData.fullName.observe(viewLifecycleOwner, object : Observer<Pair<String, String?>?> {
            override fun onChanged(fullName: Pair<String, String?>?) {
                if (dataReviewed && preFilledValueKept == true) {
                    // The flag stays only if both first and last name match; a change in either
                    // one clears it.
                    if (requireView().findViewById<SWTextView>(R.id.legalFirstName).text == fullName!!.first
                        && requireView().findViewById<MaterialTextView>(R.id.legalLastName).text == fullName.second
                    ) {
                    } else {
                        preFilledValueKept = false
                    }
                }
                requireView().findViewById<SWTextView>(R.id.legalFirstName).text = fullName!!.first
                requireView().findViewById<MaterialTextView>(R.id.legalLastName).text = fullName.second
            }
        })

        kycData.address.observe(viewLifecycleOwner, object : Observer<Address?> {
            override fun onChanged(address: Address?) {
                // The display string is built by kycData itself rather than from the observed
                // Address argument.
                val addressDisplay = kycData.getAddressStringForDisplay()
                if (dataReviewed && preFilledValueKept == true) {
                    if (requireView().findViewById<MaterialTextView>(R.id.address).text == addressDisplay) {
                    } else {
                        preFilledValueKept = false
                    }
                }
                requireView().findViewById<MaterialTextView>(R.id.address).text = addressDisplay
            }
        })

        kycData.dateOfBirth.observe(viewLifecycleOwner, object : Observer<Date?> {
            override fun onChanged(date: Date?) {
                val dateString = kycData.getDateStringForDisplay()
                if (dataReviewed && preFilledValueKept == true) {
                    if (requireView().findViewById<MaterialTextView>(R.id.dateOfBirth).text == dateString) {
                    } else {
                        preFilledValueKept = false
                    }
                }
                requireView().findViewById<MaterialTextView>(R.id.dateOfBirth).text = dateString
            }
        })

        kycData.ssnLastFour.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(lastFour: String?) {
                if (dataReviewed && preFilledValueKept == true) {
                    // Reads the current LiveData value instead of the lastFour argument; that
                    // value feeds both the comparison and the display.
                    if (requireView().findViewById<MaterialTextView>(R.id.ssn).text == kycData.ssnLastFour.value) {
                    } else {
                        preFilledValueKept = false
                    }
                }
                requireView().findViewById<MaterialTextView>(R.id.ssn).text =
                    kycData.ssnLastFour.value
            }
        })

        kycData.phone.observe(viewLifecycleOwner, object : Observer<PhoneNumber?> {
            override fun onChanged(phone: PhoneNumber?) {
                // The national number is formatted for the "US" region. A missing phone or number
                // gives null, which the comparison treats as different from any shown text and
                // which leaves the view empty.
                val phoneNumber = kycData.phone.value?.nationalNumber
                val formattedPhoneNumber = phoneNumber?.let {
                    SelectPeopleWizardHelper.getFormattedPhoneNumber(
                        it,
                        "US"
                    )
                }
                if (dataReviewed && preFilledValueKept == true) {
                    if (requireView().findViewById<MaterialTextView>(R.id.phoneNumber).text == formattedPhoneNumber) {
                    } else {
                        preFilledValueKept = false
                    }
                }
                requireView().findViewById<MaterialTextView>(R.id.phoneNumber).text =
                    formattedPhoneNumber
            }
        })

        // All six field views send clicks to onClick, which maps each view to its entry step.
        requireView().findViewById<SWTextView>(R.id.legalFirstName).setOnClickListener(this)
        requireView().findViewById<MaterialTextView>(R.id.legalLastName).setOnClickListener(this)
        requireView().findViewById<MaterialTextView>(R.id.address).setOnClickListener(this)
        requireView().findViewById<MaterialTextView>(R.id.ssn).setOnClickListener(this)
        requireView().findViewById<MaterialTextView>(R.id.dateOfBirth).setOnClickListener(this)
        requireView().findViewById<MaterialTextView>(R.id.phoneNumber).setOnClickListener(this)
    }

    /**
     * Nothing on this screen needs input, so the step is always reported as ready.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        v?.let {
            // Stays null for any view id not listed below, and such a click is handled as a next
            // tap instead.
            var dataState: CardsP2PKYCData.OnboardingState? = null
            when (it.id) {
                R.id.legalFirstName, R.id.legalLastName -> dataState =
                    CardsP2PKYCData.OnboardingState.NAME_VERIFICATION
                R.id.address -> dataState = CardsP2PKYCData.OnboardingState.ADDRESS_ENTRY
                R.id.ssn -> dataState = CardsP2PKYCData.OnboardingState.SSN_ENTRY
                R.id.dateOfBirth -> dataState = CardsP2PKYCData.OnboardingState.DOB_ENTRY
                R.id.phoneNumber -> dataState = CardsP2PKYCData.OnboardingState.PHONE_ENTRY
            }
            if (dataState != null) {
                // Marks that a review is under way, so later value changes are compared against
                // what this screen showed.
                dataReviewed = true
                kycData.showReviewFor(dataState)
                val trackingName =
                    if (product == BankingProduct.TYPE_CARDS) "Cards: onboarding field selected" else "P2P: onboarding field selected"
                val trackingEvent: TrackingEvent =
                    onboardingTrackingContext.buildEvent(trackingName)
                val fieldType = getFieldType(v)
                // The field type is attached only when getFieldType returns a value; the event is
                // logged either way.
                if (fieldType != null)
                    trackingEvent.fieldType = fieldType
                logEvent(trackingEvent)
            } else {
                onNextTapped()
            }
        }
    }


    companion object {
        const val TAG: String = "Data Review"

        fun newInstance(): OnboardingDataReviewFragment {
            return OnboardingDataReviewFragment()
        }
    }
}
