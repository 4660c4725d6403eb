/*
 * Provides the state ID capture screen, which reuses the base photo flow with the STATE_ID type
 * and its own request code. When its view is created, it hides the keyboard and builds an
 * instruction text listing the acceptable forms of ID as bullet points.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingStateIdPhotoBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingStateIDPhotoFragment : OnboardingPhotoFragment() {

    private lateinit var binding: FragmentCardsOnboardingStateIdPhotoBinding

    override val photoType: OnboardingPhotoVerificationFragment.PhotoType
        get() = OnboardingPhotoVerificationFragment.PhotoType.STATE_ID

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingStateIdPhotoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        val driverLicenseOrPermitText =
            SpannableString(getString(R.string.onboarding_driver_license_or_permit_text)).apply {
                // The span covers the whole string, so the item renders as one bulleted paragraph
                // with a 16-pixel gap between bullet and text.
                setSpan(BulletSpan(16), 0, length, 17)
            }

        val stateIssuedIdText =
            SpannableString(getString(R.string.onboarding_state_issued_id_text)).apply {
                setSpan(BulletSpan(16), 0, length, 17)
            }

        // getText keeps any styling in the resources. The order is intro, heading, license bullet,
        // newline, then state ID bullet, and the newline splits the two items into separate
        // paragraphs so each gets its own bullet.
        val acceptableFormsOfIdText =
            SpannableStringBuilder(getText(R.string.onboarding_state_id_photo_text))
                .append(getText(R.string.acceptable_forms_of_id_text))
                .append(driverLicenseOrPermitText)
                .append('\n')
                .append(stateIssuedIdText)
        binding.photoText.text = acceptableFormsOfIdText
    }

    override val photoRequestCode: Int
        get() = PHOTO_REQUEST_CODE

    companion object {
        /**
         * Used by the base to match results from its own launcher.
         */
        const val PHOTO_REQUEST_CODE = 11234
        const val TAG = "State_ID_Photo"

        fun newInstance() = OnboardingStateIDPhotoFragment()
    }
}
