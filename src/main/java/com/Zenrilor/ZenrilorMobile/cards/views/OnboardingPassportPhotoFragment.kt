/*
 * Passport variant of the onboarding photo step. It hands the base OnboardingPhotoFragment a fixed
 * request code and PhotoType.PASSPORT, and the base class uses them to drive the photo flow. This
 * class only inflates its own layout and keeps the binding.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.cards.views.OnboardingPhotoVerificationFragment.PhotoType
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPassportPhotoBinding

class OnboardingPassportPhotoFragment : OnboardingPhotoFragment() {

    /**
     * Returned as a constant on every read, so the base class always sees the same request code
     * for this step.
     */
    override val photoRequestCode: Int
        get() = 13342

    override val photoType: PhotoType
        get() = PhotoType.PASSPORT

    /**
     * Assigned in onCreateView. Accessing it before then throws, because it is lateinit.
     */
    private lateinit var binding: FragmentCardsOnboardingPassportPhotoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentCardsOnboardingPassportPhotoBinding
                .inflate(inflater, container, false)
                .also {
                    binding = it
                }
                .root
    }

    companion object {

        const val TAG = "Passport_Photo"

        fun newInstance(): OnboardingPassportPhotoFragment {
            return OnboardingPassportPhotoFragment()
        }
    }
}
