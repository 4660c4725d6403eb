/*
 * Shows a full-screen prompt that offers biometric unlock and lets the user accept or decline it.
 * When the view is created, one flag decides which title, body and button texts appear and what
 * the secondary button does. The primary button pushes the biometrics setup screen. The secondary
 * button either turns off the passcode after a confirmation dialog or just closes the screen.
 * onResume closes the screen as soon as biometrics are enabled.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentBiometricsConsentLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import javax.inject.Inject

@NavigationDestination(ZenrilorBiometricsConsentNavigationKey::class)
class BiometricsConsentFragment : BaseNavigationFragment() {

    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var appLock: AppLock
    private lateinit var binding: FragmentBiometricsConsentLayoutBinding
    // Close requests are ignored; the screen only closes through its own actions
    private val navigation by navigationHandle<ZenrilorBiometricsConsentNavigationKey> { onCloseRequested {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBiometricsConsentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onResume also runs when the pushed setup screen is popped, so if biometrics became enabled
     * meanwhile, this screen closes as well.
     */
    override fun onResume() {
        super.onResume()
        if (appLock.isBiometricAuthEnabled()) {
            navigation.close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        // The toolbar gets no title, action or menu; the heading is set through binding.title
        // below.
        setupFragmentWithMenuProvider(
            title = null,
            navigationAction = null,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // The flag is computed once per view and captured by the click lambdas below. Example: a
        // passcode is set and biometrics are off, so the flag is true and the passcode-user texts
        // appear with a turn-off-passcode button. With no passcode the flag is false and the user
        // sees "no thanks". With biometrics enabled the flag is also false, but onResume closes
        // the screen anyway.
        val isPasscodeUser = appLock.isPasscodeSet() && !appLock.isBiometricAuthEnabled()

        binding.title.text = if (isPasscodeUser) {
            getString(R.string.passcode_user_biometrics_consent_title)
        } else {
            getString(R.string.biometrics_consent_title)
        }

        binding.content.text = if (isPasscodeUser) {
            getString(R.string.passcode_user_biometrics_consent_text)
        } else {
            getString(R.string.biometrics_consent_text)
        }

        binding.nextButton.text = if (isPasscodeUser) {
            getString(R.string.enable_biometrics)
        } else {
            getString(R.string.yes_turn_on_biometrics)
        }

        binding.nextButton.setOnClickListenerWithThrottle {
            logEvent("Biometrics: enable biometrics tapped")
            // Pushing keeps this screen on the back stack under the setup screen, which is what
            // lets the onResume check run on return.
            navigation.push(ZenrilorBiometricsNavigationKey())
        }

        binding.secondaryActionButton.text = if (isPasscodeUser) {
            getString(R.string.button_turn_off_passcode)
        } else {
            getString(R.string.no_thanks)
        }

        binding.secondaryActionButton.setOnClickListenerWithThrottle {
            // This branches on the flag captured at view creation, not on the current lock state.
            if (isPasscodeUser) {
                logEvent("Biometrics: turn off passcode tapped")
                // Passcode data is cleared only from the positive button of this dialog.
                MaterialDialog(requireContext()).show {
                    title(R.string.are_you_sure)
                    message(R.string.turn_off_biometrics_error_text)
                    positiveButton(R.string.turn_off) {
                        logEvent("Biometrics: turn off passcode confirmed")
                        // The passcode data is cleared before the screen closes, so later screens
                        // see no passcode.
                        appLock.clearPasscodeData()
                        navigation.close()
                    }
                    negativeButton(R.string.cancel_button) {
                        // Cancelling only logs the event; the dialog goes away and this screen
                        // stays open.
                        logEvent("Biometrics: turn off passcode canceled")
                    }
                }
            } else {
                logEvent("Biometrics: no thanks tapped")
                // Declining closes the screen without changing any lock setting.
                navigation.close()
            }
        }
    }

    /**
     * Events use the same "biometrics_intro" screen tag as the bottom-sheet consent modal.
     */
    private fun logEvent(eventName: String) = eventTracking.logEvent(TrackingEvent(eventName).setFromScreen("biometrics_intro"))
}
