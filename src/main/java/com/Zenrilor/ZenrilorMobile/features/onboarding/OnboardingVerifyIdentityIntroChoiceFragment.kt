/*
 * Lets the user choose which identity document to photograph during onboarding. The rows that
 * appear come from kycData.verifyIdentityScreenOptions. Tapping a row logs a selection event
 * tagged "license" or "passport", then calls launchPhotoScreen. launchPhotoScreen inserts the
 * matching photo screen and a self-portrait screen after this one, then navigates forward.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingVerifyIdentityIntroChoiceFragment : ZenrilorOnboardingBaseFragment() {
    private lateinit var binding: FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding

    companion object {
        const val TAG = "Verify_Identity_Intro_Choice"

        private const val SCREEN_OPTION_STATE_ID_PHOTO = "state_id_photo"
        private const val SCREEN_OPTION_PASSPORT_PHOTO = "passport_photo"

        fun newInstance() = OnboardingVerifyIdentityIntroChoiceFragment()
    }

    override fun isReady(): Boolean {
        // Progress comes from tapping a row rather than filling fields, so the screen is always
        // reported ready.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingVerifyIdentityIntroChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun launchPhotoScreen(screenToLaunch: CardsP2PKYCData.OnboardingState) {
        val screens = ArrayList<CardsP2PKYCData.OnboardingState>()
        screens.add(screenToLaunch)
        // The photo screen is placed ahead of SELF_PORTRAIT, so the document photo is requested
        // before the self-portrait.
        screens.add(CardsP2PKYCData.OnboardingState.SELF_PORTRAIT)
        // The insertion happens before navigateForward so that the new screens are already in the
        // flow when navigation runs.
        kycData.insertScreensAfterCurrentScreen(screens)

        // navigateForward runs in a main-thread coroutine tied to the fragment's lifecycle, so it
        // is cancelled if the fragment is destroyed before it runs.
        lifecycleScope.launch(Dispatchers.Main) {
            kycData.navigateForward()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        kycData.verifyIdentityScreenOptions.observe(viewLifecycleOwner, { screenOptions ->
            screenOptions?.forEach {
               when (it) {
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
        })

        binding.stateIdLayout.setOnClickListener {
            val event = if (product == BankingProduct.TYPE_CARDS) {
                "Cards: docv type selected"
            } else {
                "P2P: docv type selected"
            }
            // Both rows log the same event name; only the field type tells a license choice apart
            // from a passport choice.
            logEvent(onboardingTrackingContext.buildEvent(event).setFieldType("license"))

            launchPhotoScreen(CardsP2PKYCData.OnboardingState.STATE_ID_PHOTO)
        }

        binding.passportLayout.setOnClickListener {
            val event = if (product == BankingProduct.TYPE_CARDS) {
                "Cards: docv type selected"
            } else {
                "P2P: docv type selected"
            }
            logEvent(onboardingTrackingContext.buildEvent(event).setFieldType("passport"))
            launchPhotoScreen(CardsP2PKYCData.OnboardingState.PASSPORT_PHOTO)
        }
    }
}
