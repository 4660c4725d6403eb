/*
 * Provides the self-portrait capture screen: it inflates its layout via view binding and gives the
 * base photo fragment the SELF_PORTRAIT type, so the result is stored as the portrait photo and
 * followed by the portrait review screen.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingSelfPortraitPhotoBinding

class OnboardingSelfPortraitPhotoFragment : OnboardingPhotoFragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: FragmentCardsOnboardingSelfPortraitPhotoBinding

    override val photoType: OnboardingPhotoVerificationFragment.PhotoType
        get() = OnboardingPhotoVerificationFragment.PhotoType.SELF_PORTRAIT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentCardsOnboardingSelfPortraitPhotoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override val photoRequestCode: Int
        get() = PHOTO_REQUEST_CODE

    companion object {
        /**
         * Used by the base to match results from its own launcher.
         */
        const val PHOTO_REQUEST_CODE = 13349
        const val TAG = "Self_Portrait_Photo"

        fun newInstance() = OnboardingSelfPortraitPhotoFragment()
    }
}
