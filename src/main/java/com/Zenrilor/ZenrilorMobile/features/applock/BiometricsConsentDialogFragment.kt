/*
 * Shows a bottom-sheet modal about replacing the passcode with biometrics and logs what the user
 * does there. Dependencies are injected in onCreate, the view binding is inflated in onCreateView,
 * and onViewCreated wires the buttons and forces the sheet open. Both buttons log their own
 * tracking event and then close through the navigation handle. Whenever the dialog is dismissed,
 * onDismiss logs a dismissal event and clears the stored passcode held by appLock.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorBiometricsConsentModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentModalNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(ZenrilorBiometricsConsentModalNavigationKey::class)
class BiometricsConsentDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var appLock: AppLock
    private lateinit var binding: FragmentZenrilorBiometricsConsentModalLayoutBinding
    /**
     * No close handler is configured here, unlike the full-screen consent fragment.
     */
    private val navigation by navigationHandle<ZenrilorBiometricsConsentModalNavigationKey> {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before any click handler or onDismiss reads these lateinit
        // fields, or the read would throw.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorBiometricsConsentModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Neither button changes lock settings itself; the stored passcode is cleared in
        // onDismiss.
        binding.closeButton.setOnClickListenerWithThrottle {
            dismissModal("Biometrics: passcode replacement dismiss tapped")
        }
        binding.nextButton.setOnClickListenerWithThrottle {
            dismissModal("Biometrics: passcode replacement confirm tapped")
        }
        (dialog as BottomSheetDialog).let {
            // Opening expanded and skipping the collapsed state means a downward drag hides the
            // sheet instead of leaving it at peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            it.behavior.skipCollapsed = true
            it.window?.setWindowAnimations(R.style.BottomSheetDialogAnimation)
        }
    }

    /**
     * This runs for every dismissal of the dialog, such as a swipe down, so appLock.storedPasscode
     * is cleared however the sheet goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent("Biometrics: screen dismissed")
        appLock.storedPasscode = null
    }

    private fun dismissModal(eventName: String) {
        logEvent(eventName)
        navigation.close()
    }

    /**
     * Every event is tagged with the same "biometrics_intro" screen as the full-screen consent
     * fragment.
     */
    private fun logEvent(eventName: String) = eventTracking.logEvent(TrackingEvent(eventName).setFromScreen("biometrics_intro"))
}
