/*
 * Decides when the app should show a lock screen, and keeps the lock settings in the encrypted
 * preferences: passcode, timeout in milliseconds, biometric flag and failed-attempt count. Until a
 * passcode is stored here, passcode checks and the is-set test fall through to
 * AppLockMigrationHelper, which reads the older preference format. migrateOldData copies a
 * verified raw passcode and any old timeout across, then erases the old data. Callers must call
 * updateLastActiveUptimeNanos on user activity so that shouldLockSceen can compare the idle time
 * against the timeout.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.app.Activity
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAction
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAuthNavigationKey
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen
import dev.enro.core.navigationHandle
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AppLock @Inject constructor(
  @Named("encrypted") val encryptedPreferences: SharedPreferences,
  private val appLockMigrationHelper: AppLockMigrationHelper
) {
  /**
   * Matched by exact class, so subclasses of these screens are not ignored.
   */
  private val ignoredActivities = listOf<Class<out AppCompatActivity>>(
    LoggedOutHomeScreen::class.java,
    ZenrilorSplashScreen::class.java,
    PasscodeActivity::class.java,
    BiometricsActivity::class.java
  )

  /**
   * Starts at Long.MIN_VALUE so that, before the first update, the idle-time check in
   * shouldLockSceen does not treat the app as recently active.
   */
  var lastActiveUptimeNanos = Long.MIN_VALUE
    private set

  /**
   * True when no passcode, or only an empty one, is stored here yet; checkPasscode then verifies
   * against the old format instead.
   */
  val needsMigration: Boolean
    get() = TextUtils.isEmpty(storedPasscode)

  var storedPasscode: String?
    get() = encryptedPreferences.getString(Key.Passcode.value, null)
    set(value) {
      encryptedPreferences.edit().putString(Key.Passcode.value, value).apply()
    }

  var timeout: Long
    get() = encryptedPreferences.getLong(Key.TimeoutMillis.value, DEFAULT_TIMEOUT_MILLIS)
    set(value) {
      encryptedPreferences.edit().putLong(Key.TimeoutMillis.value, value).apply()
    }

  val showConsentScreen: Boolean
    get() {
      val passcode = storedPasscode
      // A blank passcode such as spaces counts as absent here, though needsMigration treats it as
      // present.
      return passcode != null && passcode.isNotBlank()
    }

  fun checkPasscode(passcode: String): Boolean {
    return if (needsMigration) {
      appLockMigrationHelper.checkPasscode(passcode)
    } else {
      passcode == storedPasscode
    }
  }

  fun clearPasscodeData() {
    storedPasscode = null
    appLockMigrationHelper.removeConfiguration()
  }

  fun incrementAndGetLoginAttempts(): Int {
    // A missing count reads as 0, so the first call returns 1; the write is queued with apply
    // while the new value is returned at once.
    val newValue =
      encryptedPreferences.getInt(Key.Attempts.value, 0) + 1
    encryptedPreferences.edit()
      .putInt(Key.Attempts.value, newValue)
      .apply()

    return newValue
  }

  fun isBiometricAuthEnabled() = encryptedPreferences.getBoolean(
    Key.BiometricAuthEnabled.value, false
  )

  fun isIgnoredActivity(activity: Activity): Boolean {
    if (ignoredActivities.any { it == activity.javaClass }) {
      Log.d(TAG, "ignore activity ${activity.javaClass}")
      return true
    }
    return false
  }

  fun isPasscodeSet(): Boolean {
    return storedPasscode != null || appLockMigrationHelper.isPasscodeSet()
  }

  fun migrateOldData(rawPasscode: String) {
    storedPasscode = rawPasscode
    // The old timeout is read before removeConfiguration erases it; a missing or zero old timeout
    // leaves the current timeout unchanged.
    appLockMigrationHelper.timeout?.let { timeout = it }
    appLockMigrationHelper.removeConfiguration()
  }

  fun removeConfiguration() {
    // All Key entries are removed in one edit, so any key added to Key is wiped here too.
    encryptedPreferences.edit().apply {
      Key.values().forEach { key ->
        remove(key.value)
      }
    }.apply()
  }

  fun resetLoginAttempts() {
    encryptedPreferences.edit()
      .putInt(Key.Attempts.value, 0)
      .apply()
  }

  fun setBiometricAuthEnabled(value: Boolean) {
    encryptedPreferences.edit().putBoolean(Key.BiometricAuthEnabled.value, value).apply()
  }

  fun shouldLockSceen(activity: Activity): Boolean {
      Log.d(TAG, "AppLock shouldLockSceen() called")
      // Already on the passcode screen in unlock mode, so no second lock is started.
      if (activity is PasscodeActivity) {
          val key = activity.navigationHandle.key
          if (key is PasscodeAuthNavigationKey && key.action == PasscodeAction.UNLOCK) {
              Log.d(TAG, "already unlock activity")
              return false
          }
      }

    // With neither a passcode (new or old) nor biometrics configured there is nothing to unlock
    // with.
    if (!isPasscodeSet() && !isBiometricAuthEnabled()) {
      Log.d(TAG, "lock passcode/biometrics not set.")
      return false
    }

    // With the initial Long.MIN_VALUE and a positive nanoTime this subtraction wraps to a negative
    // number, so the range check below fails and the screen locks.
    val noUserActivityDuration = System.nanoTime() - lastActiveUptimeNanos
    val timeout = timeout
    // The timeout is in milliseconds and is scaled to nanoseconds: with the default 120000 ms,
    // idle times up to 120,000,000,000 ns skip the lock.
    if (noUserActivityDuration > 0 && noUserActivityDuration <= timeout * 1_000_000) {
      Log.d(TAG, "no enough timeout $noUserActivityDuration for $timeout")
      return false
    }

    return true
  }

  fun updateLastActiveUptimeNanos() {
    lastActiveUptimeNanos = System.nanoTime()
  }

  companion object {
    const val TAG = "AppLock"

    /**
     * Durations in milliseconds, usable as timeout values.
     */
    const val FIVE_SECONDS = 5000L
    const val TWO_MINUTES = 120000L
    const val FIVE_MINUTES = 300000L

    private const val DEFAULT_TIMEOUT_MILLIS = TWO_MINUTES

    enum class Key(val value: String) {
      Passcode("KEY_PASSCODE"),
      TimeoutMillis("KEY_TIMEOUT_MILLIS"),
      BiometricAuthEnabled("KEY_BIOMETRIC_AUTH_ENABLED"),
      Attempts("KEY_PASSCODE_ATTEMPTS")
    }
  }
}
