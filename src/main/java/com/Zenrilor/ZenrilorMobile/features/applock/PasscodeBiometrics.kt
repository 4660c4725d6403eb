/*
 * Keeps an AES key in the Android Keystore whose loss or invalidation shows that the device's
 * biometric setup has changed, and reports which biometric authenticators can be used. Callers use
 * areBiometricsValidForCurrentUserData, which tests the key by initialising a cipher with it and
 * regenerates the key whenever that test fails. A change is therefore reported once, and a later
 * check passes if regeneration worked. authorizeBiometricsForUserCredentials creates or replaces
 * the key, and the two capability helpers only query BiometricManager.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.ProviderException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.inject.Inject

class PasscodeBiometrics @Inject constructor(private val context: Context, private val crashReporter: CrashReporter) {
    /**
     * Loaded once on first use; the AndroidKeyStore has to be loaded with a null parameter before
     * getKey can be called.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(KEYSTORE_NAME).apply { load(null) }
    }

    private fun biometricAuthenticationChanged(): Boolean {
        // Biometric hardware that is currently unavailable is treated as a change.

        if(getBiometricManager().canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
            return true
        }

        // Initialising a cipher with the stored key is the test: it throws when the key can no
        // longer be used and succeeds otherwise.
        try {
            val key = keyStore.getKey(ATTEMPTS_NAME, null)
            Cipher.getInstance("AES/CBC/PKCS7Padding").init(Cipher.ENCRYPT_MODE, key)
        } catch (exception: UnrecoverableKeyException) {
            // If new fingerprints are enrolled, we lose access to the ATTEMPTS_NAME key and this
            // catch block executes. User should re-authenticate with their
            // credentials so a new key can be generated.
            return true
        } catch (exception: InvalidKeyException) {
            // Invalidation by a new biometric enrolment surfaces as
            // KeyPermanentlyInvalidatedException, which is a subclass of InvalidKeyException, so
            // it lands here.
            return true
        }
        return false
    }

    private fun getBiometricManager(): BiometricManager {
        return BiometricManager.from(context)
    }

    fun areBiometricsValidForCurrentUserData(): Boolean {
        // A detected change regenerates the key but still returns false, and the result of
        // regeneration is ignored, so the caller must fall back to other credentials this time.
        if (biometricAuthenticationChanged()) {
            authorizeBiometricsForUserCredentials()
            return false
        }

        return true
    }

    fun authorizeBiometricsForUserCredentials(): Boolean {
        try {
            // The key is generated under the same alias, replacing any earlier one. The return
            // true inside run leaves this method directly, and any keystore or provider error is
            // recorded and yields false.
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                KEYSTORE_NAME
            ).run {
                init(
                    KeyGenParameterSpec.Builder(
                        ATTEMPTS_NAME,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).run {
                        setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        setUserAuthenticationRequired(true)
                        // New biometric enrolments invalidate this key, which is what
                        // biometricAuthenticationChanged detects.
                        setInvalidatedByBiometricEnrollment(true)
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        build()
                    }
                )
                generateKey()
                return true
            }
        } catch (exception: GeneralSecurityException) {
            crashReporter.recordException(exception)
        } catch (exception: ProviderException) {
            crashReporter.recordException(exception)
        }

        return false
    }

    fun getBiometricAuthTypes(allowDeviceCredential: Boolean): Int {
        // Example: with allowDeviceCredential true on API 30 or higher this gives BIOMETRIC_WEAK
        // or DEVICE_CREDENTIAL; on API 29, or with false, it gives only BIOMETRIC_WEAK.
        return if (allowDeviceCredential && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        } else {
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        }
    }

    fun isBiometricAuthAvailable(): Boolean {
        val manager = getBiometricManager()
        return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    companion object {
        private const val KEYSTORE_NAME = "AndroidKeyStore"
        private const val ATTEMPTS_NAME = "name_checker"
    }
}
