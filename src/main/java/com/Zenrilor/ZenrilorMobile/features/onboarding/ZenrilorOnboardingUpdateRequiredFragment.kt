/*
 * Tells the user the app must be updated before onboarding can continue. The logo, title and text
 * come from cards resources when the product is TYPE_CARDS and from P2P resources otherwise. The
 * next button logs a product-specific event and opens the app's store page instead of advancing
 * the KYC data. The screen always reports itself ready.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorOnboardingUpdateRequiredBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class ZenrilorOnboardingUpdateRequiredFragment : ZenrilorOnboardingBaseFragment() {

    private lateinit var binding: FragmentZenrilorOnboardingUpdateRequiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorOnboardingUpdateRequiredBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Unlike the base version, this never calls kycData.navigateForward, so onboarding stays on
     * this step after the tap.
     */
    override fun onNextTapped() {
        val eventName =
            if (product == BankingProduct.TYPE_CARDS) {
                "Cards: update app tapped"
            } else {
                "P2P: update app tapped"
            }
        logEvent(onboardingTrackingContext.buildEvent(eventName))
        UIUtils.openZenrilorPageInGooglePlayStoreApp(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(requireActivity())

        // product is already set here because the base onCreate runs before onViewCreated. Any
        // product other than TYPE_CARDS gets the P2P branch.
        if (product == BankingProduct.TYPE_CARDS) {
            binding.productLogo.setImageResource(R.drawable.ic_cards_tour_wordmark)
            binding.promptTitle.text = getString(R.string.cards_onboarding_update_prompt_title)
            binding.promptText.text = getString(R.string.cards_onboarding_update_prompt_text)
        } else {
            binding.productLogo.setImageResource(R.drawable.ic_p2p_tour_wordmark)
            binding.promptTitle.text = getString(R.string.p2p_onboarding_update_prompt_title)
            binding.promptText.text = getString(R.string.p2p_onboarding_update_prompt_text)
        }
    }

    /**
     * Returning true means the base onResume enables next on every resume, so the update prompt
     * can always be tapped.
     */
    override fun isReady(): Boolean {
        return true
    }

    companion object {
        const val TAG = "Update"

        fun newInstance() =
            ZenrilorOnboardingUpdateRequiredFragment()
    }
}
