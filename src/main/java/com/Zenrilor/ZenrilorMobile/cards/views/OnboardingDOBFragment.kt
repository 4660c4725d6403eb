/*
 * Asks only for the date of birth, held in one DateInputView. The view's erase and update
 * callbacks drive nextStepEnabled, and its done action uses the inherited done listener.
 * onNextTapped sets preFilledValueKept from didEditDOB, then stores the entered date into kycData.
 * When the view is created, the fragment also logs a field-selected event and opens the keyboard
 * on the month box.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputView
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputViewEditText
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingDOBFragment: OnboardingFragment(), DateInputView.DateInputViewListener {

    companion object {
        const val TAG = "DOB"

        fun newInstance(): OnboardingDOBFragment {
            return OnboardingDOBFragment()
        }
    }

    /**
     * Readiness rests entirely on the date view's own check.
     */
    override fun isReady(): Boolean {
        return requireView().findViewById<DateInputView>(R.id.dateInput).isReady()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_dob, container, false)
    }

    override fun onDateInputErased() {
        // The date is the only field here, so an erased date disables the next step at once
        // without calling isReady.
        nextStepEnabled.postValue(false)
    }

    override fun onDateInputUpdated() {
        nextStepEnabled.postValue(isReady())
    }

    override fun onNextTapped() {
        // didEditDOB compares against the stored date before updateDateOfBirth overwrites it, so
        // these two calls must keep this order.
        preFilledValueKept = requireView().findViewById<DateInputView>(R.id.dateInput)
            .didEditDOB(kycData.dateOfBirth.value)
        kycData.updateDateOfBirth(requireView().findViewById<DateInputView>(R.id.dateInput).checkDateInput())
        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kycData.dateOfBirth.observe(this) { date -> requireView().findViewById<DateInputView>(R.id.dateInput).setDate(date) }
        requireView().findViewById<DateInputView>(R.id.dateInput).setDoneListener(inputDoneListener)
        requireView().findViewById<DateInputView>(R.id.dateInput).setDateInputViewListener(this)
        // The event carries the field type derived from the date view, and it is sent each time
        // the view is created.
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding field selected").setFieldType(getFieldType(requireView().findViewById<DateInputView>(R.id.dateInput))))
        UIUtils.showSoftKeyboardForEditText(requireView().findViewById<DateInputViewEditText>(R.id.monthInput))
    }
}
