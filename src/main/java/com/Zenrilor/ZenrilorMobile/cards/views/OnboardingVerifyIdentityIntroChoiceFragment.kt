/*
 * Shows a choice between state ID and passport, revealing only the document types listed in
 * kycData.verifyIdentityScreenOptions. Tapping a choice logs a tracking event and inserts that
 * photo screen plus SELF_PORTRAIT into the onboarding flow. It then navigates forward on the main
 * dispatcher. isReady always returns true, so no input is needed on this screen.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.data.KYCData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingVerifyIdentityIntroChoiceFragment : OnboardingFragment() {

    /**
     * Assigned in onCreateView; the observer and click listeners set up in onViewCreated depend on
     * it being set first.
     */
    private lateinit var binding: FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding

    companion object {
        const val TAG = "Verify_Identity_Intro_Choice"
        /**
         * These values must match the strings in verifyIdentityScreenOptions exactly; any other
         * string is ignored by the when in the observer.
         */
        private const val SCREEN_OPTION_STATE_ID_PHOTO = "state_id_photo"
        private const val SCREEN_OPTION_PASSPORT_PHOTO = "passport_photo"

        fun newInstance() = OnboardingVerifyIdentityIntroChoiceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)

        // Only the document types offered for this user are made visible
        kycData.verifyIdentityScreenOptions.observe(viewLifecycleOwner, Observer { options ->
            options?.let {
                // Options are only ever made visible here, so a later emission that drops an
                // option leaves it shown; a null list changes nothing, and duplicates just set the
                // same visibility again.
                options.forEach {
                    when(it) {
                        SCREEN_OPTION_STATE_ID_PHOTO -> {
                            binding.stateIdLayout.visibility = View.VISIBLE
                            binding.stateIdDivider.visibility = View.VISIBLE
                        }
                        SCREEN_OPTION_PASSPORT_PHOTO -> {
                            binding.passportLayout.visibility = View.VISIBLE
                            binding.passportDivider.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        binding.stateIdLayout.setOnClickListener {
            // Both choices share one event name, so the field type is what tells the two
            // selections apart.
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: docv type selected").setFieldType("licence"))
            launchPhotoScreen(KYCData.OnboardingState.STATE_ID_PHOTO)
        }
        binding.passportLayout.setOnClickListener {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: docv type selected").setFieldType("passport"))
            launchPhotoScreen(KYCData.OnboardingState.PASSPORT_PHOTO)
        }
    }

    private fun launchPhotoScreen(photoScreen: KYCData.OnboardingState) {
        // The screens are inserted before navigating so that the next step is the chosen photo
        // screen, then the self-portrait; for example, choosing passport makes the flow continue
        // PASSPORT_PHOTO, SELF_PORTRAIT, then whatever followed.
        kycData.insertScreensAfterCurrentScreen(arrayListOf(photoScreen, KYCData.OnboardingState.SELF_PORTRAIT))
        // Tied to lifecycleScope, so the navigation is cancelled if the fragment is destroyed
        // before the coroutine runs.
        @Suppress("EXPERIMENTAL_API_USAGE")
        lifecycleScope.launch(Dispatchers.Main) { kycData.navigateForward() }
    }

    override fun isReady(): Boolean {
        return true
    }

}
