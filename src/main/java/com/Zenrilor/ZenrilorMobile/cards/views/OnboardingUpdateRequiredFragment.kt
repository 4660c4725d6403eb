/*
 * Shows an onboarding step telling the user that the app must be updated, with no input to
 * collect. It injects dependencies in onCreate, inflates its layout in onCreateView and hides the
 * keyboard once the view exists. Tapping next logs an event and opens the app's Google Play Store
 * page.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorOnboardingUpdateRequiredBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingUpdateRequiredFragment : OnboardingFragment() {
    private lateinit var binding: FragmentZenrilorOnboardingUpdateRequiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorOnboardingUpdateRequiredBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(requireActivity())
    }

    /**
     * Always true, so the next action is available as soon as the step is shown.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * The tap is logged before the store page is opened, so the event is recorded even though the
     * user leaves the app.
     */
    override fun onNextTapped() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: update app tapped"))
        UIUtils.openZenrilorPageInGooglePlayStoreApp(requireActivity())
    }

    companion object {
        const val TAG = "Update"

        fun newInstance() = OnboardingUpdateRequiredFragment()
    }
}
