/*
 * Gates the app behind a biometric prompt, either to unlock it (secondary action LOG_OUT, which
 * enforces biometrics) or to turn biometrics on (CLOSE or CANCEL). The saved-state view model
 * starts with a prompt requested, so the first observation in onCreate presents the prompt
 * destination. Its result comes back to handleBiometricsResult. That method then closes the
 * screen, shows the fallback layout, shows a failure dialog or runs the secondary action. Retry
 * paths set showDeviceCredentialsOption and request the prompt again. Every tracking event is
 * tagged with a fromScreen value derived from the current UI state.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityBiometricsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.BiometricsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BiometricsPromptResult
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(ZenrilorBiometricsNavigationKey::class)
class BiometricsActivity : AppCompatActivity() {
    /**
     * Opening this screen without a key falls back to LOG_OUT, so it enforces biometrics. Every
     * close request goes through handleCloseRequest instead of closing directly.
     */
    private val activityNavigation by navigationHandle<ZenrilorBiometricsNavigationKey> {
        defaultKey(ZenrilorBiometricsNavigationKey(BiometricsAction.LOG_OUT))

        onCloseRequested {
            handleCloseRequest()
        }
    }

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var appLock: AppLock

    private lateinit var binding: ActivityBiometricsLayoutBinding
    /**
     * Kept so at most one failure dialog is shown at a time and so onDestroy can dismiss it;
     * onDismiss resets it to null.
     */
    private var biometricsFailedDialog: MaterialDialog? = null

    private val viewModel: BiometricsViewModel by enroViewModels(factoryProducer = {
        createWithFactory { BiometricsViewModel(it) }
    })

    /**
     * Results are handled inside launchWhenResumed, so view changes and navigation happen only
     * once the activity is resumed again.
     */
    private val biometricsPromptResult by registerForNavigationResult<BiometricsPromptResult> {
        launchWhenResumed {
            handleBiometricsResult(it)
        }
    }

    /**
     * Order matters: a visible fallback layout wins, so a failed enforced unlock reports
     * "biometrics_failed" rather than "biometrics".
     */
    private val fromScreen: String
        get() = when {
            binding.fallbackLayout.isVisible -> "biometrics_failed"
            shouldEnforceBiometrics -> "biometrics"
            else -> "biometrics_enablement"
        }

    private val secondaryActionText: String
        get() = when (activityNavigation.key.secondaryAction) {
            BiometricsAction.LOG_OUT -> getString(R.string.log_out)
            BiometricsAction.CLOSE -> getString(R.string.close)
            BiometricsAction.CANCEL -> getString(R.string.cancel_button)
        }

    private val secondaryActionTrackingEvent: String
        get() = when (activityNavigation.key.secondaryAction) {
            BiometricsAction.LOG_OUT -> "Biometrics: log out tapped"
            BiometricsAction.CLOSE -> "Biometrics: close tapped"
            BiometricsAction.CANCEL -> "Biometrics: cancel tapped"
        }

    /**
     * Only LOG_OUT means the app is locked; CLOSE and CANCEL are the enablement flows that the
     * user may leave freely.
     */
    private val shouldEnforceBiometrics: Boolean
        get() = activityNavigation.key.secondaryAction == BiometricsAction.LOG_OUT

    override fun onCreate(savedInstanceState: Bundle?) {
        // The injected fields are assigned before the rest of onCreate and the click handlers can
        // use them.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBiometricsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hides the fallback and asks again, this time allowing device credentials in the prompt.
        binding.rePromptButton.setOnClickListenerWithThrottle {
            logEvent("Biometrics: biometrics try again tapped")
            binding.fallbackLayout.visibility = View.GONE
            viewModel.showDeviceCredentialsOption = true
            viewModel.updatePromptRequested(true)
        }

        binding.secondaryActionButton.text = secondaryActionText

        binding.secondaryActionButton.setOnClickListenerWithThrottle {
            logEvent(secondaryActionTrackingEvent)
            performSecondaryAction()
        }

        // promptRequested starts as true, so this fires the first prompt. Resetting it to false
        // before showing keeps re-observation, for example after rotation with the saved false
        // value, from presenting a second prompt.
        viewModel.promptRequested.observe(this) {
            if (it) {
                viewModel.updatePromptRequested(isRequested = false)
                showPrompt()
            }
        }
    }

    override fun onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed before the activity
        // goes away.
        biometricsFailedDialog?.dismiss()
        super.onDestroy()
    }

    private fun performSecondaryAction() {
        when (activityNavigation.key.secondaryAction) {
            // Logging out clears both the biometric flag and the passcode. CLEAR_TASK plus
            // NEW_TASK then replaces the whole back stack with the logged-out home screen, so
            // nothing behind this screen stays reachable.
            BiometricsAction.LOG_OUT -> {
                // Delete stored passcode; user has to log in with credentials
                appLock.setBiometricAuthEnabled(false)
                appLock.storedPasscode = null
                dataManager.logout()

                val logoutIntent = Intent(this, LoggedOutHomeScreen::class.java)
                    .addOpenInstruction(NavigationInstruction.Push(LoggedOutHomeScreenNavigationKey()))
                logoutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(logoutIntent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }
            BiometricsAction.CANCEL, BiometricsAction.CLOSE -> {
                activityNavigation.close()
            }
        }
    }

    private fun handleCloseRequest() {
        // Only an enforced unlock broadcasts the cancel; enablement flows just close.
        if (shouldEnforceBiometrics) {
            // Notify LockActivityLifecycleListener that unlocking was cancelled
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent().setAction("LockActivityLifecycleListener.unlockCancelled")
            )
        }
        activityNavigation.close()
    }

    private fun handleBiometricsResult(promptResult: BiometricsPromptResult) {
        when (promptResult) {
            // When unlocking, cancelling keeps the user here with the fallback options; when
            // enabling, it simply leaves.
            BiometricsPromptResult.CANCEL -> {
                logEvent("Biometrics: biometrics canceled")
                if (shouldEnforceBiometrics) {
                    // Show fallback layout view
                    binding.fallbackLayout.visibility = View.VISIBLE
                } else {
                    activityNavigation.close()
                }
            }
            // Only the tracking event differs by mode; the AppLock updates below run for both
            // unlock and enablement.
            BiometricsPromptResult.SUCCESS -> {
                when (activityNavigation.key.secondaryAction) {
                    BiometricsAction.LOG_OUT -> {
                        logEvent("Open: validation used") {
                            passcodeType = "biometric"
                        }
                    }
                    BiometricsAction.CLOSE, BiometricsAction.CANCEL -> {
                        logEvent("Biometrics: biometrics enabled")
                    }
                }
                // A successful prompt turns biometrics on and removes any passcode, so biometrics
                // become the only stored lock method.
                if (!appLock.isBiometricAuthEnabled()) {
                    appLock.setBiometricAuthEnabled(true)
                }
                if (appLock.isPasscodeSet()) {
                    // Biometrics replace any stored passcode
                    appLock.clearPasscodeData()
                }
                // User auth success. Record activity and close the screen.
                appLock.updateLastActiveUptimeNanos()
                activityNavigation.close()
            }
            BiometricsPromptResult.FAILED -> {
                logEvent("Biometrics: biometrics failed")
                // The first failure (option still false) shows the dialog. After any retry the
                // option is true, so a second failure goes straight to the fallback layout. For
                // example: fail, dialog, try again, fail, fallback.
                if (viewModel.showDeviceCredentialsOption) {
                    binding.fallbackLayout.visibility = View.VISIBLE
                } else {
                    showBiometricsFailedAlert()
                }
            }
            // Triggered by the prompt's negative button, whose label is secondaryActionText, so it
            // mirrors the on-screen secondary button.
            BiometricsPromptResult.SECONDARY_ACTION -> {
                logEvent(secondaryActionTrackingEvent)
                performSecondaryAction()
            }
        }
    }

    private fun showBiometricsFailedAlert() {
        // A second failure while the dialog is still up does not stack another dialog.
        if (biometricsFailedDialog != null) return

        val fingerPrintIcon = IconicsDrawable(this).apply {
            icon = GoogleMaterial.Icon.gmd_fingerprint
            colorInt = ContextCompat.getColor(this@BiometricsActivity, R.color.palette_red_40)
            sizeDp = 32
        }

        val newDialog = MaterialDialog(this).apply {
            // The user must choose retry or cancel; back presses and outside touches cannot
            // dismiss it.
            cancelable(false)
            cancelOnTouchOutside(false)
            icon(drawable = fingerPrintIcon)
            title(R.string.biometrics_not_recognized)
            message(R.string.try_again)
            positiveButton(R.string.try_biometrics_again) {
                logEvent("Biometrics: biometrics try again tapped")
                viewModel.showDeviceCredentialsOption = true
                viewModel.updatePromptRequested(true)
            }
            negativeButton(R.string.cancel_button) {
                logEvent("Biometrics: biometrics canceled")
                binding.fallbackLayout.visibility = View.VISIBLE
            }
            // Clearing the reference on any dismissal lets a later failure show the dialog again.
            onDismiss { biometricsFailedDialog = null }
            show()
        }
        biometricsFailedDialog = newDialog
    }

    /**
     * fromScreen is computed at call time, so it reflects whether the fallback is visible at that
     * moment. The optional attributes run after it and can add fields such as passcodeType.
     */
    private fun logEvent(eventName: String, attributes: ((TrackingEvent.() -> Unit)?) = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            this.fromScreen = this@BiometricsActivity.fromScreen
            attributes?.invoke(this)
        }
    }

    /**
     * allowDeviceCredentials and the button label are read when the resumed block runs, not when
     * showPrompt is called.
     */
    private fun showPrompt() {
        launchWhenResumed {
            biometricsPromptResult.present(
                ZenrilorBiometricsPromptNavigationKey(
                    negativeButtonText = secondaryActionText,
                    allowDeviceCredentials = viewModel.showDeviceCredentialsOption
                )
            )
        }
    }

    /**
     * State lives in SavedStateHandle, so both flags survive activity recreation and process
     * restore.
     */
    private class BiometricsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
        val promptRequested: LiveData<Boolean> by savedStateHandle.liveDataBoolean(true)

        /**
         * postValue delivers on the main thread later, so the observer in onCreate handles the
         * request on a subsequent pass rather than inside this call.
         */
        fun updatePromptRequested(isRequested: Boolean) {
            (promptRequested as MutableLiveData<Boolean>).postValue(isRequested)
        }

        /**
         * Stays false until the user taps any "try again", which changes both the prompt options
         * and how FAILED is handled.
         */
        var showDeviceCredentialsOption by savedStateHandle.propertyBoolean(false)
    }
}
