/*
 * Reads, verifies, creates and deletes the passcode setup kept in the default shared preferences,
 * the older format that AppLock falls back on until it holds a passcode of its own. The old
 * passcode is stored only as a hex digest of salt, passcode and salt, with an algorithm code
 * choosing SHA-256 or SHA-1, so checkPasscode rebuilds that digest from the typed passcode.
 * removeConfiguration deletes every key createOldConfiguration writes. timeout reports the old
 * idle timeout for AppLock to copy during migration.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.inject.Inject

/**
 * Migrate the data and configuration options from the old passcode feature to the
 * new [AppLock].
 */
class AppLockMigrationHelper @Inject constructor(
  context: Context,
  private val crashReporter: CrashReporter
) {
    private val oldPreferences: SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context)

  /**
   * These getters read preferences on every access, so values removed by removeConfiguration read
   * as null straight away.
   */
  private val algorithmCode: String?
    get() = oldPreferences.getString(PREFERENCE_KEY_ALGORITHM, null)

  private val salt: String?
    get() = oldPreferences.getString(PREFERENCE_KEY_SALT, null)

  private val savedPasscode: String?
    get() = oldPreferences.getString(PREFERENCE_KEY_PASSCODE, null)

  fun checkPasscode(passcode: String): Boolean {
    try {
      // Only the code SHA selects SHA-256; any other stored value, or none, selects SHA-1.
      val algorithm = if (algorithmCode == SHA) {
        SHA_ALGORITHM
      } else {
        SHA1_ALGORITHM
      }
      // A missing salt is concatenated as the text "null" by Kotlin's nullable string plus.
      val clearText = salt + passcode + salt
      val messageDigest = MessageDigest.getInstance(algorithm)
      // Kotlin's toByteArray encodes the text as UTF-8.
      val digestBytes = messageDigest.digest(clearText.toByteArray())
      val stringBuilder = StringBuilder(digestBytes.size * 2)
      for (digestByte in digestBytes) {
        // Each byte becomes two lowercase hex digits, so a SHA-256 digest gives 64 characters and
        // SHA-1 gives 40.
        stringBuilder.append(String.format("%02x", digestByte))
      }
      // Compared ignoring case; with no saved digest the result is false.
      return savedPasscode?.equals(stringBuilder.toString(), ignoreCase = true) ?: false
    } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
      // An unavailable algorithm is reported and counted as a failed check rather than thrown.
      crashReporter.recordException(noSuchAlgorithmException)
      return false
    }
  }

  fun createOldConfiguration(
      withFingerprintAuth: Boolean = false,
      timeout: Long = 120000L) {

      val passcodeHash = "beb121c623623711eeda197d76e6f99f0abdaaaf4eb8e05f52a0f74856b8a2f2"
      val passcodeSalt = "<PASSCODE_SALT_PLACEHOLDER>"

      // Writes a complete old-format setup with the SHA code, zero attempts and the challenge not
      // cancelled, so isPasscodeSet becomes true and checkPasscode hashes with SHA-256.
      oldPreferences.edit()
          .putString(PREFERENCE_KEY_PASSCODE, passcodeHash)
          .putString(PREFERENCE_KEY_ALGORITHM, SHA)
          .putString(PREFERENCE_KEY_SALT, passcodeSalt)
          .putInt(PREFERENCE_KEY_LOGO_ID, R.drawable.appicon)
          .putBoolean(PREFERENCE_KEY_FINGERPRINT_AUTH_ENABLED, withFingerprintAuth)
          .putLong(PREFERENCE_KEY_TIMEOUT_MILLIS, timeout)
          .putInt(PREFERENCE_KEY_NUMBER_OF_PASSCODE_ATTEMPTS, 0)
          .putBoolean(PREFERENCE_KEY_PIN_CHALLENGE_CANCELLED, false)
          .apply()
  }

  fun isPasscodeSet(): Boolean {
    // Null and empty both count as not set.
    return !TextUtils.isEmpty(savedPasscode)
  }

  fun removeConfiguration() {
    // Removes all eight keys written by createOldConfiguration in one edit.
    oldPreferences.edit()
        .remove(PREFERENCE_KEY_PASSCODE)
        .remove(PREFERENCE_KEY_ALGORITHM)
        .remove(PREFERENCE_KEY_SALT)
        .remove(PREFERENCE_KEY_LOGO_ID)
        .remove(PREFERENCE_KEY_FINGERPRINT_AUTH_ENABLED)
        .remove(PREFERENCE_KEY_TIMEOUT_MILLIS)
        .remove(PREFERENCE_KEY_NUMBER_OF_PASSCODE_ATTEMPTS)
        .remove(PREFERENCE_KEY_PIN_CHALLENGE_CANCELLED)
        .apply()
  }

  val timeout: Long?
    get() {
      // Zero, whether stored or missing, maps to null so AppLock.migrateOldData keeps its own
      // timeout.
      val timeout = oldPreferences.getLong(PREFERENCE_KEY_TIMEOUT_MILLIS, 0)
      return if (timeout == 0L) null else timeout
    }

  companion object {
    private const val SHA1_ALGORITHM = "SHA-1"

    private const val PREFERENCE_KEY_PASSCODE = "PASSCODE"
    private const val PREFERENCE_KEY_SALT = "PASSWORD_SALT_PREFERENCE_KEY"
    private const val PREFERENCE_KEY_LOGO_ID = "LOGO_ID_PREFERENCE_KEY"
    private const val PREFERENCE_KEY_PIN_CHALLENGE_CANCELLED =
      "PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY"
    private const val PREFERENCE_KEY_FINGERPRINT_AUTH_ENABLED =
      "FINGERPRINT_AUTH_ENABLED_PREFERENCE_KEY"
    private const val PREFERENCE_KEY_ALGORITHM = "ALGORITHM"
    private const val PREFERENCE_KEY_NUMBER_OF_PASSCODE_ATTEMPTS =
      "NUMBER_OF_PASSCODE_ATTEMPTS_PREFERENCE_KEY"
    private const val PREFERENCE_KEY_TIMEOUT_MILLIS = "TIMEOUT_MILLIS_PREFERENCE_KEY"

    /**
     * Algorithm code stored under PREFERENCE_KEY_ALGORITHM that selects SHA-256.
     */
    private const val SHA = "2"
    private const val SHA_ALGORITHM = "SHA-256"
  }
}
