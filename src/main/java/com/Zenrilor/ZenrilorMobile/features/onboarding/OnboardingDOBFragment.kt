/*
 * Single-field onboarding step for the date of birth. The date is prefilled from
 * kycData.dateOfBirth. A "field selected" tracking event is logged when the view is created, and
 * the keyboard is opened on the month box. On Next, the step records whether the prefilled date
 * was edited, then stores the current date in kycData. The date view's callbacks enable or disable
 * Next.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.datacollection.customviews.DateInputView
import com.Zenrilor.ZenrilorMobile.features.datacollection.customviews.DateInputViewEditText
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingDobBinding

class OnboardingDOBFragment : ZenrilorOnboardingBaseFragment(), DateInputView.DateInputViewListener {


    companion object {
        const val TAG = "DOB"

        fun newInstance() =
            OnboardingDOBFragment()
    }

    /**
     * Readiness depends only on the date view.
     */
    override fun isReady(): Boolean {
        return dateInput.isReady()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_dob, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        kycData.dateOfBirth.observe(viewLifecycleOwner,
            { dob ->
                dateInput.setDate(dob)
            }
        )

        dateInput.setDoneListener(inputDoneListener)
        dateInput.setDateInputViewListener(this)
        // The event name is "Cards: onboarding field selected" for TYPE_CARDS and "P2P: onboarding
        // field selected" for any other product.
        val event = onboardingTrackingContext.buildEvent(
            "${
                if (product == BankingProduct.TYPE_CARDS)
                    "Cards"
                else
                    "P2P"
            }: onboarding field ${
                "selected"
            }"
        )

        // The field type is attached only when getFieldType returns a non-null value for the date
        // view.
        getFieldType(dateInput)?.let { event.setFieldType(it) }
        logEvent(event)

        UIUtils.showSoftKeyboardForEditText(requireView().findViewById<DateInputViewEditText>(R.id.monthInput))
    }

    override fun onNextTapped() {
        // This is computed before updateDateOfBirth so that the comparison uses the date
        // previously held in kycData.
        val payDateOfBirthUpdated = dateInput.didEditDOB(kycData.dateOfBirth.value)
        preFilledValueKept = payDateOfBirthUpdated

        kycData.updateDateOfBirth(dateInput.currentDate)
        super.onNextTapped()
    }

    override fun onDateInputUpdated() {
        val isReady = isReady()
        nextStepEnabled.postValue(isReady)
    }

    override fun onDateInputErased() {
        // Erasing the date disables Next directly, without calling isReady().
        nextStepEnabled.postValue(false)
    }
}

// The layout's views, looked up in this fragment's view as the removed synthetic import did.
private val OnboardingDOBFragment.layoutViews get() = FragmentCardsOnboardingDobBinding.bind(requireView())
/**
 * Like the other accessors, this rebinds the layout on every read and requires the view to exist.
 */
private val OnboardingDOBFragment.dateInput get() = layoutViews.dateInput
