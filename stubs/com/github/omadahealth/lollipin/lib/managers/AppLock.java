// Stand-in for Lollipin's AppLock.
// The pin (salted SHA-256 hash), timeout and logo in the default preferences under the keys the app's
// AppLockMigrationHelper reads, and the decision when a screen must be locked.
package com.github.omadahealth.lollipin.lib.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import androidx.preference.PreferenceManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * This stub is a concrete class, whereas Lollipin's AppLock is abstract and its behaviour lives in
 * AppLockImpl.
 */
public class AppLock {
    public static final String EXTRA_TYPE = "type";
    public static final int ENABLE_PINLOCK = 0;
    public static final int DISABLE_PINLOCK = 1;
    public static final int CHANGE_PIN = 2;
    public static final int CONFIRM_PIN = 3;
    public static final int UNLOCK_PIN = 4;

    static final String KEY_PASSCODE = "PASSCODE";
    static final String KEY_SALT = "PASSWORD_SALT_PREFERENCE_KEY";
    static final String KEY_ALGORITHM = "ALGORITHM";
    static final String KEY_LOGO_ID = "LOGO_ID_PREFERENCE_KEY";
    static final String KEY_TIMEOUT_MILLIS = "TIMEOUT_MILLIS_PREFERENCE_KEY";
    static final String KEY_LAST_ACTIVE_MILLIS = "LAST_ACTIVE_MILLIS_PREFERENCE_KEY";
    private static final String SHA_256 = "2";
    private static final long DEFAULT_TIMEOUT_MILLIS = 2 * 60 * 1000;

    private final Class<? extends AppLockActivity> lockActivity;
    private final SharedPreferences prefs;
    private final Set<String> ignoredActivities = new HashSet<>();

    AppLock(Context context, Class<? extends AppLockActivity> lockActivity) {
        this.lockActivity = lockActivity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isPasscodeSet() {
        String passcode = prefs.getString(KEY_PASSCODE, null);
        return passcode != null && !passcode.isEmpty();
    }

    /** Stores the hash of a new pin, or removes the pin when it is null. */
    public void setPasscode(String passcode) {
        if (passcode == null) {
            prefs.edit().remove(KEY_PASSCODE).remove(KEY_SALT).remove(KEY_ALGORITHM).apply();
            return;
        }
        byte[] saltBytes = new byte[16];
        new SecureRandom().nextBytes(saltBytes);
        String salt = hex(saltBytes);
        prefs.edit().putString(KEY_SALT, salt).putString(KEY_ALGORITHM, SHA_256)
                .putString(KEY_PASSCODE, hash(SHA_256, salt, passcode)).apply();
    }

    public boolean checkPasscode(String passcode) {
        String saved = prefs.getString(KEY_PASSCODE, null);
        return saved != null && saved.equalsIgnoreCase(
                hash(prefs.getString(KEY_ALGORITHM, null), prefs.getString(KEY_SALT, null), passcode));
    }

    private static String hash(String algorithmCode, String salt, String passcode) {
        try {
            MessageDigest digest = MessageDigest.getInstance(SHA_256.equals(algorithmCode) ? "SHA-256" : "SHA-1");
            return hex(digest.digest((salt + passcode + salt).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public void setTimeout(long timeoutMillis) {
        prefs.edit().putLong(KEY_TIMEOUT_MILLIS, timeoutMillis).apply();
    }

    public void setLogoId(int logoId) {
        prefs.edit().putInt(KEY_LOGO_ID, logoId).apply();
    }

    public int getLogoId() {
        return prefs.getInt(KEY_LOGO_ID, 0);
    }

    public void setLastActiveMillis() {
        // This stub stores time since boot (elapsedRealtime), where Lollipin stores
        // System.currentTimeMillis. A stored value above the current clock, as after a reboot,
        // makes shouldLock lock the screen.
        prefs.edit().putLong(KEY_LAST_ACTIVE_MILLIS, SystemClock.elapsedRealtime()).apply();
    }

    public void addIgnoredActivity(Class<?> activityClass) {
        ignoredActivities.add(activityClass.getName());
    }

    public boolean isIgnoredActivity(Activity activity) {
        return ignoredActivities.contains(activity.getClass().getName());
    }

    /** A screen is locked when a pin is set, it is not exempted, and the app was idle longer than the timeout. */
    public boolean shouldLock(Activity activity) {
        if (!isPasscodeSet() || isIgnoredActivity(activity) || lockActivity.isInstance(activity)) return false;
        long lastActive = prefs.getLong(KEY_LAST_ACTIVE_MILLIS, 0);
        long now = SystemClock.elapsedRealtime();
        return lastActive == 0 || lastActive > now
                || now - lastActive > prefs.getLong(KEY_TIMEOUT_MILLIS, DEFAULT_TIMEOUT_MILLIS);
    }

    /** Shows the lock screen over the activity when it must be locked. */
    public void onActivityResumed(Activity activity) {
        if (shouldLock(activity)) {
            activity.startActivity(new Intent(activity, lockActivity).putExtra(EXTRA_TYPE, UNLOCK_PIN)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
