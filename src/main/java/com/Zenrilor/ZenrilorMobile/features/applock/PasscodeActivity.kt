/*
 * Shows a lock screen that unlocks the app, checks an entered passcode, or sets, changes, confirms
 * or disables a four-digit passcode, and can offer a biometric prompt. The activity builds the
 * views and wires their listeners, then observes three LiveData streams from a view model backed
 * by the saved state handle. The view model checks each entry against AppLock and
 * PasscodeBiometrics, then posts the next action, an error or a biometric request. The screen
 * closes with the navigation key's action as its result whenever processPasscode or
 * processBiometricResult returns true. Failed attempts are counted in AppLock, and reaching the
 * maximum logs the user out.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.PasscodeLockScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAction
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAuthNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle
import dev.enro.viewmodel.enroViewModels
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

@NavigationDestination(PasscodeAuthNavigationKey::class)
class PasscodeActivity: AppCompatActivity() {
    /**
     * Parcelable so it can be kept in the saved state handle behind the error LiveData.
     * FailedAttempt carries the running count returned by AppLock.
     */
    private sealed class PasscodeError : Parcelable {
        @Parcelize
        class FailedAttempt(val attempts: Int) : PasscodeError()
        @Parcelize
        object FailedConfirm : PasscodeError()
        @Parcelize
        object FailedFinalAttempt : PasscodeError()
    }

    /**
     * Simple View Model for internal application state management.
     *     Stores data in the saved state handle to save us from process death/screen rotation events.
     * Exposes View-friendly data/events in the form of [LiveData] so we can observe changes and update the UI accordingly.
     */
    private class PasscodeViewModel(
        savedStateHandle: SavedStateHandle,
        private val startingAction: PasscodeAction,
        private val appLock: AppLock,
        private val biometrics: PasscodeBiometrics,
        private val currentUserMetadata: CurrentUserMetadata,
        private val eventTracking: EventTracking,
    ): ViewModel() {
        /**
         * Holds the first entry made during SET so that CONFIRM can compare against it. It is
         * reset to an empty string when the two entries differ.
         */
        var oldPinCode: String by savedStateHandle.propertyString("")
        /**
         * Set when an unlock triggers data migration and biometrics are available. It changes the
         * prompt texts and lets a biometric result turn the enabled flag on or off.
         */
        var migratingBiometrics: Boolean by savedStateHandle.propertyBoolean(false)
        /**
         * Makes sure the passcode "validation used" event is logged at most once for this saved
         * state.
         */
        var loggedPinCodeAction: Boolean by savedStateHandle.propertyBoolean(false)

        /**
         * Starts at the key's action and then moves through the flow: CHANGE goes to SET, SET goes
         * to CONFIRM, and a CONFIRM mismatch goes back to SET.
         */
        val currentAction: LiveData<PasscodeAction> by savedStateHandle.liveData(startingAction)
        private fun updateAction(action: PasscodeAction) = (currentAction as MutableLiveData<PasscodeAction>).postValue(action)

        /**
         * Nothing in this class posts false, so once a prompt is requested the value stays true.
         */
        val biometricsAction: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)
        fun requestBiometrics() = (biometricsAction as MutableLiveData<Boolean>).postValue(true)

        val error: LiveData<PasscodeError> by savedStateHandle.liveData(null)
        private fun updateError(failure: PasscodeError) = (error as MutableLiveData<PasscodeError>).postValue(failure)

        /**
         * UNLOCK and ENTER share the same step text. Every other action has its own string.
         */
        fun getStepText(context: Context, action: PasscodeAction): String = context.getString(
                when (action) {
                PasscodeAction.DISABLE -> R.string.pin_code_step_disable
                PasscodeAction.SET -> R.string.pin_code_step_create
                PasscodeAction.UNLOCK, PasscodeAction.ENTER -> R.string.pin_code_step_unlock
                PasscodeAction.CONFIRM -> R.string.pin_code_step_enable_confirm
                PasscodeAction.CHANGE -> R.string.pin_code_step_change
            }
        )

        /**
         * When the flow starts as UNLOCK, the title reads as re-enabling during migration and as a
         * plain unlock otherwise. Any other starting action uses the enable text.
         */
        fun getBiometricPromptTitle(context: Context): String = context.getString(
                if (startingAction == PasscodeAction.UNLOCK) {
                    if (migratingBiometrics) R.string.pin_code_re_enable_biometrics else R.string.pin_code_biometric_prompt_title
                } else {
                    R.string.pin_code_enable_biometrics
                }
            )

        fun getBiometricPromptSubtitle(context: Context): String = context.getString(
                R.string.pin_code_biometric_prompt_subtitle
            )

        /**
         * The negative button offers "use PIN" only for a plain unlock. Enabling or migrating
         * shows a plain cancel.
         */
        fun getBiometricPromptNegativeText(context: Context): String = context.getString(
                if (startingAction == PasscodeAction.UNLOCK && !migratingBiometrics) R.string.pin_code_biometric_cancel_use_pin else R.string.cancel_button
            )

        fun getLogoutVisibility(action: PasscodeAction) = when (action) {
            PasscodeAction.UNLOCK -> View.VISIBLE
            PasscodeAction.ENTER, PasscodeAction.SET, PasscodeAction.CONFIRM, PasscodeAction.CHANGE, PasscodeAction.DISABLE -> View.GONE
        }

        /**
         * The fingerprint button appears only for UNLOCK, and only when AppLock has biometrics
         * enabled and the device reports them available.
         */
        fun getBiometricVisibility(action: PasscodeAction) = if (action == PasscodeAction.UNLOCK && appLock.isBiometricAuthEnabled() && biometrics.isBiometricAuthAvailable()) View.VISIBLE else View.GONE

        /**
         * AppLock keeps the count. For example, counts 1 to 4 post FailedAttempt, while the fifth
         * wrong entry returns 5, which falls outside 0 until 5 and posts FailedFinalAttempt.
         */
        private fun processFailedAttempt() {
            val attempts = appLock.incrementAndGetLoginAttempts()
            if (attempts in 0 until ATTEMPTS_MAX_INCORRECT_PASSCODE) {
                updateError(PasscodeError.FailedAttempt(attempts))
            } else {
                updateError(PasscodeError.FailedFinalAttempt)
            }
        }

        /**
         * Returns true only when the caller should close the screen as a success. It returns false
         * for short input, a missing action, mid-flow steps, failures and a pending biometric
         * prompt. The eventTracking parameter shadows the constructor field.
         */
        fun processPasscode(eventTracking: EventTracking, code: String): Boolean {
            // Entries shorter than four characters are ignored without counting as a failure.
            if (code.length < PASSCODE_LENGTH) {
                return false
            }

            when (currentAction.value ?: return false) {
                // On success the attempt counter is cleared and the last-active time is refreshed,
                // as in every successful branch below.
                PasscodeAction.ENTER -> {
                    if (appLock.checkPasscode(code)) {
                        appLock.resetLoginAttempts()
                        appLock.updateLastActiveUptimeNanos()
                        return true
                    } else {
                        processFailedAttempt()
                    }
                }
                PasscodeAction.UNLOCK -> {
                    if (appLock.checkPasscode(code)) {
                        appLock.resetLoginAttempts()
                        appLock.updateLastActiveUptimeNanos()

                        if (!loggedPinCodeAction) {
                            loggedPinCodeAction = true
                            eventTracking.logEvent(
                                TrackingEvent("Open: validation used").setPasscodeType("passcode")
                            )
                        }

                        // Old data is migrated using the just-verified code. When biometrics are
                        // available, the screen stays open for the prompt, and closing then
                        // happens through processBiometricResult.
                        if (appLock.needsMigration) {
                            appLock.migrateOldData(code)
                            if (biometrics.isBiometricAuthAvailable()) {
                                migratingBiometrics = true
                                requestBiometrics()
                                return false
                            }
                        }
                        return true
                    } else {
                        processFailedAttempt()
                    }
                }
                // Checks the current passcode, then stays on screen and asks for a new one by
                // moving to SET.
                PasscodeAction.CHANGE -> {
                    if (appLock.checkPasscode(code)) {
                        updateAction(PasscodeAction.SET)
                    } else {
                        processFailedAttempt()
                    }
                }
                // Clearing the stored passcode turns the lock off.
                PasscodeAction.DISABLE -> {
                    if (appLock.checkPasscode(code)) {
                        appLock.storedPasscode = null
                        return true
                    } else {
                        processFailedAttempt()
                    }
                }
                // The first entry is taken without any check against the stored passcode and is
                // only remembered for confirmation.
                PasscodeAction.SET -> {
                    oldPinCode = code
                    updateAction(PasscodeAction.CONFIRM)
                }
                PasscodeAction.CONFIRM -> {
                    if (code == oldPinCode) {
                        appLock.storedPasscode = code
                        appLock.resetLoginAttempts()
                        appLock.updateLastActiveUptimeNanos()
                        // Biometrics are offered only when the whole flow started as SET, so a
                        // CHANGE that reaches CONFIRM closes directly.
                        if (biometrics.isBiometricAuthAvailable() && startingAction == PasscodeAction.SET) {
                            requestBiometrics()
                            return false
                        }
                        return true
                    } else {
                        // A mismatch restarts at SET and posts FailedConfirm, which does not add
                        // to the attempt counter.
                        oldPinCode = ""
                        updateAction(PasscodeAction.SET)
                        updateError(PasscodeError.FailedConfirm)
                    }
                }
            }

            return false
        }

        /**
         * Returns true to close the screen. SUCCESS always closes. FAILURE never closes here, so
         * the screen stays open. ERROR closes only while biometrics are being enabled.
         */
        fun processBiometricResult(result: BiometricResult): Boolean {
            when (result) {
                BiometricResult.SUCCESS -> {
                    // Enabling happens only when biometrics are being set up with a new passcode
                    // or turned on again during migration.
                    if (startingAction == PasscodeAction.SET || migratingBiometrics) {
                        biometrics.authorizeBiometricsForUserCredentials()
                        appLock.setBiometricAuthEnabled(true)
                    }

                    // Also runs during migration, because migration only happens when the flow
                    // starts as UNLOCK. Unlike the passcode path, this event is logged on every
                    // success. User metadata is cleared when the biometrics no longer match the
                    // current user data.
                    if (startingAction == PasscodeAction.UNLOCK) {
                        eventTracking.logEvent(
                            TrackingEvent("Open: validation used").setPasscodeType("biometric")
                        )
                        appLock.updateLastActiveUptimeNanos()
                        if (!biometrics.areBiometricsValidForCurrentUserData()) {
                            currentUserMetadata.clear()
                        }
                    }
                    return true
                }
                BiometricResult.ERROR -> {
                    // Errors only matter while enabling biometrics (SET or migration);
                    // otherwise they are ignored.
                    if (startingAction == PasscodeAction.SET || migratingBiometrics) {
                        // The passcode is already stored or migrated, so a cancelled or failed
                        // enable leaves biometrics off and still finishes the flow.
                        appLock.setBiometricAuthEnabled(false)
                        return true
                    }
                }
                else -> {}
            }

            return false
        }
    }

    /**
     * These fields are filled by Injector at the start of onCreate, before the view model factory
     * reads them.
     */
    @Inject
    lateinit var appLock: AppLock

    @Inject
    lateinit var biometrics: PasscodeBiometrics

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    /**
     * Falls back to UNLOCK when no key is supplied. Close requests such as back are routed through
     * handleCloseRequest.
     */
    private val navigation: TypedNavigationHandle<PasscodeAuthNavigationKey> by navigationHandle {
        defaultKey(PasscodeAuthNavigationKey(PasscodeAction.UNLOCK))
        onCloseRequested {
            handleCloseRequest()
        }
    }

    /**
     * The factory receives the saved state handle. The key's action is used only as the starting
     * value of currentAction.
     */
    private val viewModel by enroViewModels<PasscodeViewModel> {
        createWithFactory {
            PasscodeViewModel(
                it,
                navigation.key.action,
                appLock,
                biometrics,
                currentUserMetadata,
                eventTracking
            )
        }
    }

    private enum class BiometricResult { SUCCESS, FAILURE, ERROR }

    private lateinit var binding: PasscodeLockScreenBinding

    /**
     * Injection runs before super.onCreate so the injected fields exist when the view model and
     * navigation handle are first used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = PasscodeLockScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.baseLayout.setOnClickListenerWithThrottle { 
            binding.pinCodeInputView.focusAndShowKeyboard()
        }

        binding.pinCodeFingerprintImageview.setImageDrawable(
            IconicsDrawable(this).apply {
                colorInt = MaterialColors.getColor(binding.pinCodeFingerprintImageview, R.attr.colorOnBackground)
                icon = GoogleMaterial.Icon.gmd_fingerprint
                sizeDp = 40
                paddingDp = 4
            }
        )

        // Every step change clears the input and refreshes the step text, the logout link and the
        // fingerprint button.
        viewModel.currentAction.observe(this) {
            binding.pinCodeInputView.text = null
            binding.pinCodeStepTextview.text = viewModel.getStepText(this, it)
            binding.pinCodeLogoutTextview.visibility = viewModel.getLogoutVisibility(it)
            binding.pinCodeFingerprintImageview.visibility = viewModel.getBiometricVisibility(it)
        }

        // Every error clears the input and shakes both views. Haptic rejection is used only on API
        // 30 and above.
        viewModel.error.observe(this) {
            binding.pinCodeInputView.text = null

            val shake = AnimationUtils.loadAnimation(this, R.anim.error_shake)
            binding.pinCodeBackingView.startAnimation(shake)
            binding.pinCodeInputView.startAnimation(shake)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                binding.pinCodeInputView.performHapticFeedback(HapticFeedbackConstants.REJECT)
            }

            when (it) {
                is PasscodeError.FailedAttempt -> {
                    // The threshold is 1, so the hint appears from the first failure. Remaining is
                    // 5 minus attempts: 2 attempts gives 3 and the plural text, while 4 attempts
                    // gives 1 and the singular text.
                    if (ATTEMPTS_THRESHOLD_INCORRECT_PASSCODE_SNACKBAR <= it.attempts) {
                        val remainingAttempts = ATTEMPTS_MAX_INCORRECT_PASSCODE - it.attempts

                        Snackbar.make(
                            binding.root,
                            if (remainingAttempts > 1) getString(R.string.pin_code_incorrect_attempts_plural_hint, remainingAttempts) else getString(R.string.pin_code_incorrect_attempts_singular_hint),
                            Snackbar.LENGTH_LONG,
                        ).show()
                    }
                }
                is PasscodeError.FailedConfirm -> binding.pinCodeInputView.announceForAccessibility(getString(R.string.pin_code_failed_confirm_announcement))
                is PasscodeError.FailedFinalAttempt -> logout()
            }
        }

        // Shows the prompt whenever the observed value is true.
        viewModel.biometricsAction.observe(this) {
            if (it) {
                showBiometricAuthPrompt()
            }
        }

        binding.pinCodeFingerprintImageview.setOnClickListenerWithThrottle { 
            showBiometricAuthPrompt()
        }

        binding.pinCodeLogoutTextview.setOnClickListenerWithThrottle {
            showLogoutPrompt()
        }

        // Submits the text, using empty text when it is null. On success the result is the key's
        // original action, not the current step.
        binding.pinCodeInputView.setOnEditorActionListener(ViewUtils.OnDoneListener {
            if (viewModel.processPasscode(eventTracking, binding.pinCodeInputView.text?.toString().orEmpty())) {
                navigation.closeWithResult(navigation.key.action)
            }
        })

        binding.pinCodeInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Waits 50 ms while resumed, then auto-submits if the Editable holds exactly four
            // characters, going through the same Done handler as a manual submit.
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launchWhenResumed {
                    delay(50) // Short delay, then submit once the full passcode is entered

                    if (s != null && s.length == PASSCODE_LENGTH) {
                        binding.pinCodeInputView.onEditorAction(EditorInfo.IME_ACTION_DONE)
                    }
                }
            }
        })

        binding.pinCodeInputView.focusAndShowKeyboard()

        // For an unlock with biometrics enabled and available, the prompt is requested through the
        // view model 100 ms after the activity resumes.
        if (navigation.key.action == PasscodeAction.UNLOCK && appLock.isBiometricAuthEnabled() && biometrics.isBiometricAuthAvailable()) {
            // Short delay before showing the biometric prompt
            lifecycleScope.launchWhenResumed {
                delay(100)
                viewModel.requestBiometrics()
            }
        }
    }

    /**
     * Cancelling an unlock sends a local broadcast so a listener can react to the cancelled
     * unlock. Every close request then closes without a result.
     */
    private fun handleCloseRequest() {
        if (navigation.key.action == PasscodeAction.UNLOCK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent().setAction("LockActivityLifecycleListener.unlockCancelled"))
        }
        navigation.close()
    }

    /**
     * Forwards each callback outcome to the view model and closes with the key's action when it
     * returns true.
     */
    private inner class BiometricPromptAuthenticationCallback : BiometricPrompt.AuthenticationCallback() {
        private fun processResult(result: BiometricResult) {
            if (viewModel.processBiometricResult(result)) {
                navigation.closeWithResult(navigation.key.action)
            }
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = processResult(BiometricResult.ERROR)
        override fun onAuthenticationFailed() = processResult(BiometricResult.FAILURE)
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = processResult(BiometricResult.SUCCESS)
    }

    /**
     * A new prompt is built for each request, with callbacks on the main executor and texts that
     * depend on the starting action and migration state.
     */
    private fun showBiometricAuthPrompt() {
        BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            BiometricPromptAuthenticationCallback(),
        ).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(viewModel.getBiometricPromptTitle(this))
                .setSubtitle(viewModel.getBiometricPromptSubtitle(this))
                .setNegativeButtonText(viewModel.getBiometricPromptNegativeText(this))
                .build()
        )
    }

    /**
     * Clears the session through DataManager, then starts the logged-out home screen in a new,
     * cleared task with a forward instruction, fades out and finishes this activity.
     */
    private fun logout() {
        dataManager.logout()
        Intent(this, LoggedOutHomeScreen::class.java)
            .addOpenInstruction(NavigationInstruction.Forward(LoggedOutHomeScreenNavigationKey()))
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            .also { startActivity(it) }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Confirming logs the user out. The message adds an unsynced-expenses warning when DataManager
     * reports any.
     */
    private fun showLogoutPrompt() {
        MaterialDialogShim(this).show {
            title(R.string.log_out)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.ok) { logout() }

            if (dataManager.hasUnsyncedExpenses()) {
                message(
                    text = String.format(Locale.getDefault(), "%s\n\n%s",
                        getString(R.string.are_you_sure_you_want_to_log_out),
                        getString(R.string.you_have_unsynced_expenses)
                    )
                )
            } else {
                message(R.string.are_you_sure_you_want_to_log_out)
            }
        }
    }

    /**
     * PASSCODE_LENGTH sets both the minimum checked in processPasscode and the exact length that
     * triggers auto-submit. ATTEMPTS_MAX_INCORRECT_PASSCODE limits the wrong entries allowed
     * before logout.
     */
    companion object {
        private const val PASSCODE_LENGTH = 4
        private const val ATTEMPTS_THRESHOLD_INCORRECT_PASSCODE_SNACKBAR = 1
        private const val ATTEMPTS_MAX_INCORRECT_PASSCODE = 5
    }
}
