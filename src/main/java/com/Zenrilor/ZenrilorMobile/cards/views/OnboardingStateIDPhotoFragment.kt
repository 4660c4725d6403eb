/*
 * Supplies the state ID step of the card onboarding photo flow, setting the PhotoType.STATE_ID and
 * request code that OnboardingPhotoFragment declares. After inflating its binding, it hides the
 * keyboard and builds the instruction text. The text is the intro, the acceptable-forms heading
 * and two bulleted lines, one for a driver license or permit and one for a state-issued ID.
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
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingStateIdPhotoBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingStateIDPhotoFragment : OnboardingPhotoFragment() {

    override val photoType = OnboardingPhotoVerificationFragment.PhotoType.STATE_ID

    private lateinit var binding: FragmentCardsOnboardingStateIdPhotoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCardsOnboardingStateIdPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Relies on onCreateView having already set binding; binding.photoText below would throw
        // otherwise.
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        val textBulletFirstPart = getString(R.string.onboarding_driver_license_or_permit_text)
        val textBulletFirstPartBullet = SpannableString(textBulletFirstPart)
        // BulletSpan(16) leaves a 16-pixel gap between bullet and text, and the span covers the
        // whole string.
        textBulletFirstPartBullet.setSpan(BulletSpan(16), 0, textBulletFirstPart.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val textBulletSecondPart = getString(R.string.onboarding_state_issued_id_text)
        val textBulletSecondPartBullet = SpannableString(textBulletSecondPart)
        textBulletSecondPartBullet.setSpan(BulletSpan(16), 0, textBulletSecondPart.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // getText keeps any styling in these resource strings, unlike the getString calls used for
        // the bullet items.
        val formattedText = SpannableStringBuilder(getText(R.string.onboarding_state_id_photo_text))
        formattedText.append(getText(R.string.acceptable_forms_of_id_text))
        // The line break ends the first bullet paragraph, so the second span starts its own
        // paragraph and draws its own bullet.
        formattedText.append(textBulletFirstPartBullet).appendLine()
        formattedText.append(textBulletSecondPartBullet)

        binding.photoText.text = formattedText
    }

    override val photoRequestCode = 11234

    companion object {
        const val TAG = "State_ID_Photo"

        fun newInstance(): OnboardingStateIDPhotoFragment {
            return OnboardingStateIDPhotoFragment()
        }
    }
}
