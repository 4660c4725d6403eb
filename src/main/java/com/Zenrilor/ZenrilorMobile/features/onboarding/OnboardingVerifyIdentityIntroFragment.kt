/*
 * Shows the intro screen for identity document checks. It inflates its layout, hides the keyboard,
 * and fills the verification text with a styled intro paragraph followed by three bulleted
 * document types. Tapping next logs one fixed tracking event and moves the shared KYC data
 * forward. The screen has no input and always reports itself ready.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingVerifyIdentityIntroBinding
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingVerifyIdentityIntroFragment : ZenrilorOnboardingBaseFragment() {

    private lateinit var binding: FragmentCardsOnboardingVerifyIdentityIntroBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingVerifyIdentityIntroBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onNextTapped() {
        // This replaces the base class's product-dependent next and submit event names with a
        // single event name, which is the same for either product.
        logEvent(onboardingTrackingContext.buildEvent("P2P: docv let's go tapped"))
        kycData.navigateForward()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        // Create each bulleted point
        val driverLicenseOrPermitText = getString(R.string.onboarding_driver_license_or_permit_text)
        // The span runs from 0 to the string's length, so the whole string is one bulleted item.
        // BulletSpan(16) sets a gap width of 16 pixels between the bullet and the text.
        val spannableDriverLicenseOrPermit = SpannableString(driverLicenseOrPermitText)
        spannableDriverLicenseOrPermit.setSpan(
            BulletSpan(16),
            0,
            driverLicenseOrPermitText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val nationalIssuedIdText = getString(R.string.onboarding_state_issued_id_text)
        val spannableNationalIssuedId = SpannableString(nationalIssuedIdText)
        spannableNationalIssuedId.setSpan(
            BulletSpan(16),
            0,
            nationalIssuedIdText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val passportText = getString(R.string.onboarding_passport_text)
        val spannablePassport = SpannableString(passportText)
        spannablePassport.setSpan(
            BulletSpan(16),
            0,
            passportText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Build the full text, appending the bulleted points
        val spannableString = SpannableStringBuilder(
            StyleUtils(requireContext())
                .builder(getString(R.string.onboarding_verify_identity_intro_text), true)
                .commit())
            .append(spannableDriverLicenseOrPermit)
            .append('\n')
            .append(spannableNationalIssuedId)
            .append('\n')
            .append(spannablePassport)

        // Passing the builder rather than a plain String keeps the bullet spans and any styling
        // produced by StyleUtils.
        binding.verificationText.setText(spannableString)
    }

    /**
     * With nothing to fill in, the base onResume always posts true to nextStepEnabled for this
     * screen.
     */
    override fun isReady(): Boolean {
        return true
    }

    companion object {
        const val TAG = "Verify_Identity_Intro"

        /**
         * This takes no arguments because the base onCreate reads the product from the host
         * activity's navigation key.
         */
        fun newInstance() =
            OnboardingVerifyIdentityIntroFragment()
    }

}
