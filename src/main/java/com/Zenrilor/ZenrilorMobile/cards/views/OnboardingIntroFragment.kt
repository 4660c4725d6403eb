/*
 * Shows the opening card onboarding screen, whose paragraph holds three bold, tappable phrases for
 * the card terms, the ACH authorization and the privacy policy. onViewCreated builds the three
 * styled pieces with StyleUtils and joins them into the intro text. It then enables link handling
 * so each phrase runs its own show method when tapped. Each show method logs a tracking event
 * first. It then opens either a page through ProFeatureUtils or a PDF viewer pushed on the Enro
 * navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.PDFViewerNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.google.android.material.textview.MaterialTextView
import dev.enro.core.getNavigationHandle
import dev.enro.core.push

class OnboardingIntroFragment : OnboardingFragment() {
    /**
     * The screen has no input to check, so the next step is never blocked here.
     */
    override fun isReady(): Boolean =
        true

    private fun showTerms() {
        // The tap is logged before the page opens, so the event is recorded even if opening the
        // page fails.
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding view TOS tapped"))
        ProFeatureUtils.showProFeaturePage(requireActivity(), "https://www.app.example/card-agreement", getString(R.string.sw_card_terms))
    }

    private fun showACHAuth() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding view ACH tapped"))
        ProFeatureUtils.showProFeaturePage(requireActivity(), "https://www.app.example/cards/ach", getString(R.string.ach_auth))
    }

    private fun showPrivacyPolicy() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding view Privacy Policy tapped"))
        val context: Context = requireContext()
        // The privacy policy opens as a PDF through Enro navigation rather than through
        // ProFeatureUtils, with the localized title passed alongside the document address.
        getNavigationHandle().push(
            PDFViewerNavigationKey(
                getString(R.string.privacy_policy),
                "https://www.app.example/cards/bank-privacy-policy.pdf"
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cards_onboarding_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)

        val styleUtils = StyleUtils(requireContext())
        // Each phrase is bolded, colored from the theme attribute, and bound to its handler
        // lambda, which runs only when that span is tapped.
        val terms = styleUtils.builder(R.string.sw_card_terms).bold().clickableAttr(R.attr.textColorPositiveBalanceBold) { showTerms() }
        val ach = styleUtils.builder(R.string.ach_auth).bold().clickableAttr(R.attr.textColorPositiveBalanceBold) { showACHAuth() }
        val privacy = styleUtils.builder(R.string.privacy_policy).bold().clickableAttr(R.attr.textColorPositiveBalanceBold) { showPrivacyPolicy() }
        requireView().findViewById<MaterialTextView>(R.id.termsText).apply {
            // The three styled pieces are handed to the builder together with the intro template
            // string, and commit produces the text shown.
            text = styleUtils.builder(R.string.new_onboarding_intro_text, terms, ach, privacy).commit()
            // Without LinkMovementMethod a TextView does not send taps to its clickable spans, so
            // none of the three handlers would run.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        const val TAG = "Intro"

        fun newInstance(): OnboardingIntroFragment {
            return OnboardingIntroFragment()
        }
    }
}
