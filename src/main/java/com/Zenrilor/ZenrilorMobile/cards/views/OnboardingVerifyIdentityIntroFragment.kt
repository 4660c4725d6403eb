/*
 * Builds the identity verification intro text: a styled intro paragraph followed by three bulleted
 * document types (driver licence or permit, state-issued ID, passport), shown in verificationText.
 * Tapping next logs a tracking event and moves the onboarding flow forward. isReady always returns
 * true, so next is never blocked on this screen.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingVerifyIdentityIntroBinding
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingVerifyIdentityIntroFragment : OnboardingFragment() {

    private lateinit var binding: FragmentCardsOnboardingVerifyIdentityIntroBinding

    companion object {
        const val TAG = "Verify_Identity_Intro"
        /**
         * Passed to BulletSpan as the gap, in pixels, between the bullet and its text.
         */
        private const val BULLET_SPAN_GAP_WIDTH = 16

        fun newInstance() = OnboardingVerifyIdentityIntroFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCardsOnboardingVerifyIdentityIntroBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)

        val driverLicenseOrPermitBullet = SpannableString(getString(R.string.onboarding_driver_license_or_permit_text))
        // The span covers the whole string, from 0 to its length, so the entire line is drawn as
        // one bullet paragraph; the other two bullets repeat this pattern.
        driverLicenseOrPermitBullet.setSpan(
                BulletSpan(BULLET_SPAN_GAP_WIDTH),
                0,
                driverLicenseOrPermitBullet.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val stateIssuedIdBullet = SpannableString(getString(R.string.onboarding_state_issued_id_text))
        stateIssuedIdBullet.setSpan(
                BulletSpan(BULLET_SPAN_GAP_WIDTH),
                0,
                stateIssuedIdBullet.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val passportBullet = SpannableString(getString(R.string.onboarding_passport_text))
        passportBullet.setSpan(
                BulletSpan(BULLET_SPAN_GAP_WIDTH),
                0,
                passportBullet.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The styled intro is copied into a mutable builder so that the bullet strings can be
        // appended after it with their spans kept.
        val kycDescription = SpannableStringBuilder(StyleUtils(requireContext()).builder(getString(R.string.onboarding_verify_identity_intro_text), true).commit())
        // Nothing is appended between the intro and the first bullet, so the intro string's own
        // ending decides whether the bullet starts on a new line.
        kycDescription.append(driverLicenseOrPermitBullet)
        // BulletSpan applies per paragraph, so each newline is what keeps the three bullets on
        // separate lines.
        kycDescription.append('\n')
        kycDescription.append(stateIssuedIdBullet)
        kycDescription.append('\n')
        kycDescription.append(passportBullet)

        binding.verificationText.text = kycDescription
    }

    override fun onNextTapped() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: docv let's go tapped"))
        // Unlike the choice screen, this inserts no screens and simply moves to whatever step
        // comes next in kycData.
        kycData.navigateForward()
    }

    override fun isReady(): Boolean {
        return true
    }

}
