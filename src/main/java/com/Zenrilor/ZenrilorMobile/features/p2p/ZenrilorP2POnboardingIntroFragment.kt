/*
 * Shows the P2P onboarding intro screen, whose terms paragraph holds three bold, clickable links:
 * terms, ACH authorization and privacy policy. Each tap first logs a tracking event through
 * `onboardingTrackingContext` and then opens the matching document. The binding is inflated in
 * `onCreateView` and read in `onViewCreated`, so that order is required.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.text.method.LinkMovementMethod
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivityP2pOnboardingIntroLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PDFViewerNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.google.android.material.textview.MaterialTextView
import dev.enro.core.getNavigationHandle
import dev.enro.core.push

class ZenrilorP2POnboardingIntroFragment : ZenrilorOnboardingBaseFragment() {

    private lateinit var binding: ActivityP2pOnboardingIntroLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs in `onCreate`, before any view callback, so whatever it fills is in place
        // when the link handlers later fire.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityP2pOnboardingIntroLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(requireActivity())
        val styleUtils = StyleUtils(requireContext())
        // Each builder yields a bold span coloured from a theme attribute. Its Runnable runs when
        // that span is tapped.
        val terms = styleUtils.builder(R.string.sw_p2p_terms).bold().clickableAttr(R.attr.textColorPositiveBalanceBold, Runnable { showTerms() })
        val ach = styleUtils.builder(R.string.ach_auth).bold().clickableAttr(R.attr.textColorPositiveBalanceBold, Runnable { showACHAuth() })
        val privacy = styleUtils.builder(R.string.privacy_policy).bold().clickableAttr(R.attr.textColorPositiveBalanceBold, Runnable { showPrivacyPolicy() })

        // `termsText` is looked up inside `contentFrame` rather than taken from a binding field.
        val termsText = binding.contentFrame.findViewById<MaterialTextView>(R.id.termsText)
        // The three spans are passed along with the intro string resource, and `commit()` produces
        // the combined text.
        termsText.text = styleUtils.builder(R.string.p2p_onboarding_intro_text, terms, ach, privacy).commit()
        // Without `LinkMovementMethod`, the clickable spans would not react to taps.
        termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Always reports ready, so nothing on this screen has to be completed first.
     */
    override fun isReady(): Boolean = true

    private fun showTerms() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: onboarding view TOS tapped"))
        ProFeatureUtils.showProFeaturePage(requireActivity(), "https://www.app.example/card-agreement", getString(R.string.sw_p2p_terms))
    }

    private fun showACHAuth() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: onboarding view ACH tapped"))
        ProFeatureUtils.showProFeaturePage(requireActivity(), "https://www.app.example/cards/ach", getString(R.string.ach_auth))
    }

    private fun showPrivacyPolicy() {
        logEvent(onboardingTrackingContext.buildEvent("P2P: onboarding view Privacy Policy tapped"))
        // Unlike the other two links, the privacy policy opens through the Enro navigation handle
        // as a PDF viewer destination.
        getNavigationHandle().push(PDFViewerNavigationKey(getString(R.string.privacy_policy), "https://www.app.example/cards/bank-privacy-policy.pdf"))
    }

    companion object {
        const val TAG = "Intro"

        fun newInstance() = ZenrilorP2POnboardingIntroFragment()
    }
}
