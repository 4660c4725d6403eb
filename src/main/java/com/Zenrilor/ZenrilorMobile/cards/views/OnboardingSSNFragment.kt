/*
 * Collects the last four SSN digits in a single edit text. Once the view is created, an observer
 * of kycData.ssnLastFour pre-fills the field, and the shared listeners from OnboardingFragment are
 * attached. On next, the typed text is written to kycData before the base handling runs. isReady
 * gates progress on exactly four characters.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingSSNFragment : OnboardingFragment() {
	override fun isReady(): Boolean {
		// Null text gives null, which never equals 4, so the step is not ready.
		return ssnLastFour.text?.length == 4
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_cards_onboarding_ssn, container, false)
	}

	/**
	 * Looked up on every access, so it works only while a view exists; requireView throws
	 * otherwise.
	 */
	private val ssnLastFour: SWEditText get() = requireView().findViewById(R.id.ssnLastFour)

	override fun onNextTapped() {
		preFilledValueKept = kycData.updateSsnLastFour(ssnLastFour.text.toString())
		super.onNextTapped()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		this.kycData.ssnLastFour.observe(
			viewLifecycleOwner,
			Observer<String?> { value: String? ->
                value ?: return@Observer
                ssnLastFour.setText(value)
                // Places the cursor at the end of the pre-filled value.
                ssnLastFour.setSelection(value.length)
            })
        ssnLastFour.setOnEditorActionListener(inputDoneListener)
        ssnLastFour.addTextChangedListener(inputTextWatcher)
        ssnLastFour.onFocusChangeListener = this
        // Focuses the field and opens the keyboard so typing can start immediately.
        ssnLastFour.requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(ssnLastFour)
    }

    companion object {
        const val TAG = "SSN"
        fun newInstance(): OnboardingSSNFragment {
            return OnboardingSSNFragment()
        }
    }
}
