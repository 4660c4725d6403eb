/*
 * Shows a read-only summary of the onboarding KYC data held in the shared view model and lets the
 * user tap a field to go back to the step that edits it. Each LiveData observer turns its value
 * into display text and writes it into the matching TextView. Once a field has been tapped for
 * review, an observer whose new text differs from what is shown sets preFilledValueKept to false,
 * and logEvent attaches that flag to later events. A tap on a listed field calls
 * kycData.showReviewFor with that field's onboarding state, and a tap on any other view this
 * fragment listens to goes to onNextTapped.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.widget.TextView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.KYCData.OnboardingState
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingDataReviewFragment : OnboardingFragment(), View.OnClickListener {
    /**
     * Each of these getters looks the view up again through requireView, so reading one before
     * onCreateView returns or after the view is destroyed throws.
     */
    private val address get() = requireView().findViewById<TextView>(R.id.address)
    private val dateOfBirth get() = requireView().findViewById<TextView>(R.id.dateOfBirth)
    private val legalFirstName get() = requireView().findViewById<TextView>(R.id.legalFirstName)
    private val legalLastName get() = requireView().findViewById<TextView>(R.id.legalLastName)
    private val phoneNumber get() = requireView().findViewById<TextView>(R.id.phoneNumber)
    private val ssn get() = requireView().findViewById<TextView>(R.id.ssn)
    /**
     * Set only when a field is tapped; until then the observers just fill in text and leave
     * preFilledValueKept alone.
     */
    private var dataReviewed = false

    /**
     * The review screen has no input to check, so onResume always posts true to nextStepEnabled.
     */
    override fun isReady(): Boolean =
        true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)
        kycData.fullName.observe(
            this,
            Observer { (first, last) ->
                // After a review, a changed value means the prefilled data was not kept
                if (dataReviewed && preFilledValueKept == true) {
                    // For example, shown text Ann and Lee with a new pair of Ann and Li: the first
                    // name matches, the last name differs, so the flag becomes false.
                    if (legalFirstName.text == first) {
                        if (legalLastName.text != last) {
                            preFilledValueKept = false
                        }
                    } else {
                        preFilledValueKept = false
                    }
                }

                legalFirstName.text = first
                legalLastName.text = last
            }
        )
        kycData.address.observe(
            this,
            Observer { addressString ->
                val address = kycData.getAddressStringForDisplay()

                if (dataReviewed && preFilledValueKept == true && this@OnboardingDataReviewFragment.address.text != address) {
                    preFilledValueKept = false
                }

                this@OnboardingDataReviewFragment.address.text = address
            }
        )
        kycData.dateOfBirth.observe(
            this,
            Observer { date ->
                val dateOfBirth = kycData.getDateStringForDisplay()
                if (dataReviewed && preFilledValueKept == true && this@OnboardingDataReviewFragment.dateOfBirth.text != dateOfBirth) {
                    preFilledValueKept = false
                }
                this@OnboardingDataReviewFragment.dateOfBirth.text = dateOfBirth
            }
        )
        kycData.ssnLastFour.observe(
            this,
            Observer { ssn ->
                if (dataReviewed && preFilledValueKept == true && this@OnboardingDataReviewFragment.ssn.text != kycData.ssnLastFour.value) {
                    preFilledValueKept = false
                }

                this@OnboardingDataReviewFragment.ssn.text = kycData.ssnLastFour.value
            }
        )
        kycData.phone.observe(
            this,
            Observer { numberUtil ->
                val phoneNumber = kycData.phone.value
                // Only the national part is formatted, always with the US region; a null phone or
                // national number gives null, which leaves the field empty.
                val formattedNumber = phoneNumber?.nationalNumber?.let {
                    SelectPeopleWizardHelper.getFormattedPhoneNumber(
                        it,
                        "US"
                    )
                }

                if (dataReviewed && preFilledValueKept == true && this@OnboardingDataReviewFragment.phoneNumber.text != formattedNumber) {
                    preFilledValueKept = false
                }
                this@OnboardingDataReviewFragment.phoneNumber.text = formattedNumber
            }
        )
        // These clicks go to this class's onClick, which replaces the base version that only
        // advances.
        legalFirstName.setOnClickListener(this)
        legalLastName.setOnClickListener(this)
        address.setOnClickListener(this)
        ssn.setOnClickListener(this)
        dateOfBirth.setOnClickListener(this)
        phoneNumber.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let {
            // determine if there is a field to review and review data for it
            val target = when (v.id) {
                R.id.legalFirstName -> OnboardingState.NAME_VERIFICATION
                R.id.legalLastName -> OnboardingState.NAME_VERIFICATION
                R.id.address -> OnboardingState.ADDRESS_ENTRY
                R.id.ssn -> OnboardingState.SSN_ENTRY
                R.id.dateOfBirth -> OnboardingState.DOB_ENTRY
                R.id.phoneNumber -> OnboardingState.PHONE_ENTRY
                else -> null
            }
            target?.let {
                // Set before navigating so that, when the edited value comes back, the observers
                // compare it against the old text.
                dataReviewed = true
                kycData.showReviewFor(it)
                logEvent(TrackingEvent("Cards: onboarding field selected").setFieldType(getFieldType(v)))
            } ?: onNextTapped()
        }
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the activity-scoped KYCData.
         */
        fun newInstance(): OnboardingDataReviewFragment {
            return OnboardingDataReviewFragment()
        }

        const val TAG = "Data Review"
    }
}
