/*
 * Shows the KYC failure screen. The message is built from a string resource and the current user's
 * email, the keyboard is hidden on every resume, and the step is always ready.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingKYCFailureFragment : ZenrilorOnboardingBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_cards_onboarding_kyc_failure,
            container,
            false
        )
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so returning to this screen also
        // dismisses the keyboard.
        UIUtils.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SWTextView>(R.id.failureText).text = getString(
            R.string.onboarding_kyc_failure_text, dataManager.currentUser!!.email
        )
    }

    /**
     * This empty override replaces the base behaviour, so a next tap on this screen does nothing.
     */
    override fun onNextTapped() {
    }

    companion object {
        @JvmField
        val TAG: String = "KYC Failure"

        fun newInstance(): OnboardingKYCFailureFragment {
            return OnboardingKYCFailureFragment()
        }
    }
}
