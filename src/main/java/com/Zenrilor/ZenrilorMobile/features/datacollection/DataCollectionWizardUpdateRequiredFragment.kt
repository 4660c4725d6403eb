/*
 * Shows a fixed prompt asking the user to update the app, and opens the app's Play Store page when
 * they tap next. The tags do not depend on the screen, and the logo and texts come from resources,
 * so every instance looks the same. The next button's enabled state and opacity follow the
 * nextStepEnabled observable for as long as the view exists. The analytics event named on tap
 * depends on the banking product.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorOnboardingUpdateRequiredBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(DataCollectionWizardUpdateRequiredNavigationKey::class)
class DataCollectionWizardUpdateRequiredFragment : DataCollectionWizardBaseFragment() {

    private lateinit var binding: FragmentZenrilorOnboardingUpdateRequiredBinding

    override val navigation: TypedNavigationHandle<DataCollectionWizardUpdateRequiredNavigationKey> by navigationHandle()

    override val screen: Screen
        get() = navigation.key.screen

    override fun isReady(): Boolean = true
    /**
     * These fixed tags do not depend on the screen shown.
     */
    override val fragmentTag: String
        get() = "Update"
    override val fromScreen: String
        get() = "onboarding_kyc_update"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate, before any view is created.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentZenrilorOnboardingUpdateRequiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(requireActivity())

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // disabled button is dimmed to 0.4 opacity, and an enabled one is fully opaque.
        nextStepEnabled.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it
            binding.nextButton.alpha = if (it) 1.0f else 0.4f
        }

        // The fragment itself is the click listener for the next button.
        binding.nextButton.setOnClickListener(this@DataCollectionWizardUpdateRequiredFragment)
        binding.productLogo.setImageResource(R.drawable.ic_p2p_tour_wordmark)
        binding.promptTitle.text = getString(R.string.p2p_onboarding_update_prompt_title)
        binding.promptText.text = getString(R.string.p2p_onboarding_update_prompt_text)

    }

    /**
     * This does not call super.onNextTapped, so logging and opening the store are its only
     * effects.
     */
    override fun onNextTapped() {

        // Any product other than WALLET_CARDS is logged as P2P.
        logEvent(if (product == BankingProduct.WALLET_CARDS) "Cards: update app tapped" else "P2P: update app tapped")
        UIUtilities.openZenrilorPageInGooglePlayStoreApp(requireActivity())
    }
}
