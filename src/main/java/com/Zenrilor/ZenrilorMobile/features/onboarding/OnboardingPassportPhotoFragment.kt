/*
 * Passport version of the photo step. It inflates its own passport layout through view binding and
 * supplies the passport photo type and a request code to OnboardingPhotoFragment.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPassportPhotoBinding

class OnboardingPassportPhotoFragment : OnboardingPhotoFragment() {
    private lateinit var binding: FragmentCardsOnboardingPassportPhotoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingPassportPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * PASSPORT selects the passport case of the photo verification type for this step.
     */
    override val photoType = OnboardingPhotoVerificationFragment.PhotoType.PASSPORT

    override val photoRequestCode = 13342

    companion object {
        @JvmField
        val TAG: String = "Passport_Photo"

        fun newInstance(): OnboardingPassportPhotoFragment {
            return OnboardingPassportPhotoFragment()
        }
    }
}
