/*
 * Runs as a navigation destination with no screen of its own. process builds a BiometricPrompt and
 * its PromptInfo from the navigation key, then either starts authentication or, when the injected
 * PasscodeBiometrics reports biometrics unavailable, sends FAILED at once. The callback turns each
 * outcome into one BiometricsPromptResult sent back through sendResult. The error handler reads
 * the failed-attempt counter, so a dismissal after failures reports FAILED rather than CANCEL.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeBiometrics
import com.Zenrilor.ZenrilorMobile.features.shared.BiometricsPromptResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsPromptNavigationKey
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination
import javax.inject.Inject

/**
 * Presents the [BiometricPrompt] after determining the correct [BiometricPrompt.PromptInfo]
 * configuration.
 */
@NavigationDestination(ZenrilorBiometricsPromptNavigationKey::class)
class BiometricPromptDestination : SyntheticDestination<ZenrilorBiometricsPromptNavigationKey>() {
    // Tracks the number of failed biometric prompt attempts
    private var failedAttempts: Int = 0

    /**
     * Kept as a field so the failure callback can cancel the prompt it belongs to; it is set in
     * process before authenticate is called.
     */
    private var biometricPrompt: BiometricPrompt? = null

    @Inject
    lateinit var biometrics: PasscodeBiometrics

    /**
     * Fills the injected fields at construction, so biometrics is ready before process uses it.
     */
    init {
        Injector.get().inject(this)
    }

    private fun createBiometricPrompt(): BiometricPrompt? {
        val executor = ContextCompat.getMainExecutor(navigationContext.activity)
        val callback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)

                    // The negative button always maps to SECONDARY_ACTION. Any other error maps to
                    // CANCEL when no attempt has failed, and to FAILED after at least one failure.
                    val result =
                        when {
                            errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON -> BiometricsPromptResult.SECONDARY_ACTION
                            failedAttempts == 0 -> BiometricsPromptResult.CANCEL
                            else -> BiometricsPromptResult.FAILED
                        }

                    sendResult(result)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()

                    // The counter stops at 2. The first two failures raise it to 1 and then 2, and
                    // the third failure finds 2 and cancels the prompt instead.
                    if (failedAttempts < 2) {
                        failedAttempts++
                    } else {
                        // cancel after 3 failed attempts
                        biometricPrompt?.cancelAuthentication()
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    sendResult(BiometricsPromptResult.SUCCESS)
                }
            }

        val activity = navigationContext.activity
        // BiometricPrompt needs a FragmentActivity host, so any other activity gives null here.
        return if (activity is FragmentActivity) {
            BiometricPrompt(
                activity,
                executor,
                callback
            )
        } else {
            null
        }
    }

    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        val promptInfoBuilder =
            BiometricPrompt
                .PromptInfo
                .Builder()
                .setTitle(navigationContext.activity.getString(R.string.pin_code_biometric_prompt_title))
                .setSubtitle(navigationContext.activity.getString(R.string.pin_code_biometric_prompt_subtitle))
                .setConfirmationRequired(key.confirmationRequired)

        // PromptInfo.Builder rejects a negative button when DEVICE_CREDENTIAL is allowed and
        // requires one when it is not. The button text is therefore set only when the returned
        // types lack that bit; for example, BIOMETRIC_STRONG or DEVICE_CREDENTIAL gets no button.
        if (key.allowDeviceCredentials) {
            val authTypes = biometrics.getBiometricAuthTypes(key.allowDeviceCredentials)

            promptInfoBuilder.setAllowedAuthenticators(authTypes)

            // only set the negative button text if you can't authenticate using device credentials
            if (authTypes and BiometricManager.Authenticators.DEVICE_CREDENTIAL == 0) {
                promptInfoBuilder.setNegativeButtonText(key.negativeButtonText)
            }
        } else {
            promptInfoBuilder.setNegativeButtonText(key.negativeButtonText)
        }

        return promptInfoBuilder.build()
    }

    /**
     * The prompt and its info are built before availability is checked. When biometrics are
     * unavailable, the caller still receives a result, FAILED.
     */
    override fun process() {
        biometricPrompt = createBiometricPrompt()
        val promptInfo = createPromptInfo()

        if (biometrics.isBiometricAuthAvailable()) {
            biometricPrompt?.authenticate(promptInfo)
        } else {
            sendResult(BiometricsPromptResult.FAILED)
        }
    }
}
