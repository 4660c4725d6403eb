/*
 * Supplies the self-portrait step of the card onboarding photo flow. It fills in the request code
 * and PhotoType.SELF_PORTRAIT that OnboardingPhotoFragment declares, inflates its own layout
 * through view binding, and leaves the rest of the photo handling to the base class.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingSelfPortraitPhotoBinding

class OnboardingSelfPortraitPhotoFragment : OnboardingPhotoFragment() {

    override val photoRequestCode = 13349

    override val photoType = OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentCardsOnboardingSelfPortraitPhotoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCardsOnboardingSelfPortraitPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        const val TAG = "Self_Portrait_Photo"

        fun newInstance(): OnboardingSelfPortraitPhotoFragment {
            return OnboardingSelfPortraitPhotoFragment()
        }
    }
}
