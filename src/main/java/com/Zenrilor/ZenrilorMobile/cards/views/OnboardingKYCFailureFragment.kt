/*
 * Shows the screen reached when identity verification fails. It fills the failure message with the
 * current user's email and hides the keyboard each time the screen resumes. isReady always returns
 * true, and onNextTapped is overridden to do nothing, so the base class's next handling never runs
 * from here.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingKYCFailureFragment : OnboardingFragment() {

    override fun isReady(): Boolean =
        true

    override fun onNextTapped() {
        // do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_kyc_failure, container, false)
    }

    /**
     * The keyboard is hidden on every resume, not only on first creation, so it stays closed when
     * the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        UIUtils.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! operators throw if the view is missing or no current user is set. A signed-in
        // user is therefore required before this screen is shown.
        getView()!!.findViewById<SWTextView>(R.id.failureText).text =
            getString(R.string.onboarding_kyc_failure_text, dataManager.currentUser!!.email)
    }

    companion object {

        const val TAG = "KYC Failure"

        fun newInstance(): OnboardingKYCFailureFragment {
            return OnboardingKYCFailureFragment()
        }
    }
}
