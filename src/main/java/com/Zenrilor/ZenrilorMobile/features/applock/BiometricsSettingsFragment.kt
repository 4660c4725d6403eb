/*
 * Shows the security settings screen, where the user turns biometric unlock on or off and chooses
 * how long the app may sit idle before it locks. Dependencies are injected in onCreate, the view
 * binding is inflated in onCreateView, listeners are attached in onViewCreated, and onResume
 * re-reads the toggle state each time the screen comes back. That re-read lets a change made on
 * the consent screen show up on return. Turning the toggle on does not enable biometrics here but
 * opens the consent screen; turning it off disables biometrics directly.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentBiometricsSettingsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import javax.inject.Inject

@NavigationDestination(ZenrilorBiometricsSettingsNavigationKey::class)
class BiometricsSettingsFragment : BaseNavigationFragment() {

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var passcodeBiometrics: PasscodeBiometrics
    @Inject lateinit var appLock: AppLock

    private val navigation by navigationHandle<ZenrilorBiometricsSettingsNavigationKey>()
    private lateinit var binding: FragmentBiometricsSettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields, which must happen before onViewCreated or onResume read
        // appLock or passcodeBiometrics, or those lateinit reads throw.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBiometricsSettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // When the device cannot do biometric auth, the toggle is disabled and also shown
        // unchecked, even if the stored setting is on.
        binding.biometricsToggle.isEnabled = passcodeBiometrics.isBiometricAuthAvailable()
        binding.biometricsToggle.isChecked =
            passcodeBiometrics.isBiometricAuthAvailable() && appLock.isBiometricAuthEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the toolbar with the security title; its navigation action closes this screen.
        setupFragmentWithMenuProvider(
            title = getString(com.Zenrilor.ZenrilorMobile.R.string.security),
            navigationAction = {
                navigation.close()
            },
            null,
            null,
            com.Zenrilor.ZenrilorMobile.R.id.toolbar,
            com.Zenrilor.ZenrilorMobile.R.id.titleLabel,
            false,
            true,
            false,
            null,
        )

        binding.biometricsToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!appLock.isBiometricAuthEnabled()) {
                    logEvent("Security: authenticate with biometrics selected")
                    // The listener is removed before unchecking so that resetting the toggle does
                    // not re-enter this lambda.
                    buttonView.setOnCheckedChangeListener(null)
                    // The toggle stays off until the consent flow actually enables biometrics;
                    // onResume then sets it from appLock.
                    buttonView.isChecked = false
                    navigation.push(ZenrilorBiometricsConsentNavigationKey)
                }
            } else {
                // The guard keeps redundant writes and log events out when the toggle is unchecked
                // while biometrics is already off.
                if (appLock.isBiometricAuthEnabled()) {
                    logEvent("Security: authenticate with biometrics deselected")
                    appLock.setBiometricAuthEnabled(false)
                }
            }
        }

        val fiveSecOption = getString(com.Zenrilor.ZenrilorMobile.R.string.pin_code_change_timeout_option_5secs)
        val twoMinOption = getString(com.Zenrilor.ZenrilorMobile.R.string.pin_code_change_timeout_option_2mins)
        val fiveMinOption = getString(com.Zenrilor.ZenrilorMobile.R.string.pin_code_change_timeout_option_5mins)
        // The order of this list fixes the spinner positions: 0 is five seconds, 1 is two minutes
        // and 2 is five minutes. Both when blocks below rely on that order.
        val options = arrayListOf(fiveSecOption, twoMinOption, fiveMinOption)
        val adapter = ArrayAdapter(requireContext(), com.Zenrilor.ZenrilorMobile.R.layout.simple_spinner_dropdown_item, options)
        binding.biometricsTimeoutPeriod.adapter = adapter
        // Any stored timeout other than the five-second or five-minute constants maps to position
        // 1, so TWO_MINUTES or an unknown value both select two minutes; false skips the
        // animation.
        binding.biometricsTimeoutPeriod.setSelection(
            when (appLock.timeout) {
                AppLock.FIVE_SECONDS -> 0
                AppLock.FIVE_MINUTES -> 2
                else -> 1
            },
            false
        )
        binding.biometricsTimeoutPeriod.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Maps the position back to a constant; an out-of-range position falls back to
                    // TWO_MINUTES, just as position 1 does.
                    val timeoutAsLong = when(i) {
                        0 -> AppLock.FIVE_SECONDS
                        1 -> AppLock.TWO_MINUTES
                        2 -> AppLock.FIVE_MINUTES
                        else -> AppLock.TWO_MINUTES
                    }
                    // Writes only on a real change, so a callback that reports the already stored
                    // choice does not write it again.
                    if(timeoutAsLong != appLock.timeout) {
                        appLock.timeout = timeoutAsLong
                    }
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // With nothing selected, the timeout falls back to two minutes, the same
                    // default used for unknown positions.
                    if(appLock.timeout != AppLock.TWO_MINUTES) {
                        appLock.timeout = AppLock.TWO_MINUTES
                    }
                }
            }
    }

    private fun logEvent(eventName: String) {
        // Every event logged from this screen is tagged with "security" as its source screen.
        eventTracking.logEvent(TrackingEvent(eventName).setFromScreen("security"))
    }
}
