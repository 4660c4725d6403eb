/*
 * Shows the failure step of the data collection wizard, with a message that includes the current
 * user's email and a close button. The screen it reports comes from the navigation key that opened
 * it, and the keyboard is hidden each time the fragment resumes.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingKycFailureBinding
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFailureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(DataCollectionWizardFailureNavigationKey::class)
class DataCollectionWizardFailureFragment : DataCollectionWizardBaseFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: FragmentCardsOnboardingKycFailureBinding

    override val navigation: TypedNavigationHandle<DataCollectionWizardFailureNavigationKey> by navigationHandle()

    override val fragmentTag: String
        get() = "KYC Failure"

    override val fromScreen: String
        get() = "onboarding_kyc_pending_review"

    override fun isReady(): Boolean = true

    override val screen: Screen
        get() = navigation.key.screen

    override fun onNextTapped() {
        // empty method
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCardsOnboardingKycFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current user or no email, the placeholder gets an empty string instead of null.
        binding.failureText.text =
            getString(
                R.string.onboarding_kyc_failure_text,
                dataManager.currentUser?.email.orEmpty(),
            )

        // Closing does not navigate here; it only sets the exit request on the view model.
        binding.closeButton.setOnClickListenerWithThrottle {
            viewModel.updateExitRequested(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return to this screen.
        UIUtilities.hideKeyboard(activity)
    }
}
