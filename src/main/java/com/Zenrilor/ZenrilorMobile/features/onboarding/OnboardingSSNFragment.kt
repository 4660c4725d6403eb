/*
 * Collects the last four SSN digits. When the view is created, the field is filled from
 * kycData.ssnLastFour whenever that holds a value. The field is also wired to the base fragment's
 * input listeners and focused with the keyboard shown. On next, the typed text is written to
 * kycData before the base handling runs.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText
import com.Zenrilor.ZenrilorMobile.views.UIUtils

import androidx.lifecycle.Observer

class OnboardingSSNFragment : ZenrilorOnboardingBaseFragment() {

    /**
     * Ready only at exactly four characters. For example, "123" gives false, and a null text also
     * gives false because null never equals 4.
     */
    override fun isReady() = requireView().findViewById<SWEditText>(R.id.ssnLastFour).text?.length == 4

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_ssn, container, false)
    }

    override fun onNextTapped() {
        val ssnLastFour = requireView().findViewById<SWEditText>(R.id.ssnLastFour)
        // The value returned by updateSsnLastFour is kept in preFilledValueKept. The update runs
        // before super.onNextTapped so the base handling sees the new value.
        kycData.updateSsnLastFour("${ssnLastFour.text}").also { preFilledValueKept = it }
        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        kycData.ssnLastFour.observe(
            viewLifecycleOwner,
            Observer { ssn ->
                ssn ?: return@Observer
                requireView().findViewById<SWEditText>(R.id.ssnLastFour).setText(ssn)
                requireView().findViewById<SWEditText>(R.id.ssnLastFour).setSelection(ssn.length)
            }
        )

        // The done-key, text-change and focus listeners all come from the base fragment, which
        // acts as the focus listener itself.
        requireView().findViewById<SWEditText>(R.id.ssnLastFour).setOnEditorActionListener(inputDoneListener)
        requireView().findViewById<SWEditText>(R.id.ssnLastFour).addTextChangedListener(inputTextWatcher)
        requireView().findViewById<SWEditText>(R.id.ssnLastFour).onFocusChangeListener = this
        requireView().findViewById<SWEditText>(R.id.ssnLastFour).requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(
            requireView().findViewById<SWEditText>(
                R.id.ssnLastFour
            )
        )
    }

    companion object {
        const val TAG = "SSN"

        fun newInstance(): OnboardingSSNFragment {
            return OnboardingSSNFragment()
        }
    }
}
