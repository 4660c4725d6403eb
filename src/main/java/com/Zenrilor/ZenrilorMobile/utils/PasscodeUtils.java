/*
 * Configures the app-wide passcode lock through the lollipin LockManager singleton and keeps its
 * timeout, in milliseconds, in the app's preferences. enableAppLock has to run before
 * setPasscodeTimeout, because setPasscodeTimeout updates the lock that the manager already holds.
 * getPasscodeTimeout returns the stored value, or a default when there is none.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen;
import com.Zenrilor.ZenrilorMobile.views.PasscodeActivity;
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import org.androidannotations.api.sharedpreferences.IntPrefField;

public class PasscodeUtils {

    /**
     * Timeout choices in milliseconds: 5000, 120000 and 300000.
     */
    public static final int FIVE_SECONDS = 5 * 1000;
    public static final int TWO_MINUTES = 2 * 60 * 1000;
    public static final int FIVE_MINUTES = 5 * 60 * 1000;

    public static void enableAppLock(Application application, int timeoutSec) {
        LockManager<PasscodeActivity> lockManager = LockManager.getInstance();
        lockManager.enableAppLock(application, PasscodeActivity.class);
        lockManager.getAppLock().setTimeout(timeoutSec);
        lockManager.getAppLock().setLogoId(R.drawable.appicon);
        // Screens shown before sign-in are excluded, so the lock never prompts over them.
        lockManager.getAppLock().addIgnoredActivity(LoggedOutHomeScreen.class);
        lockManager.getAppLock().addIgnoredActivity(ZenrilorSplashScreen.class);
    }

    public static int getPasscodeTimeout(Prefs_ prefs) {
        if (prefs != null) {
            IntPrefField timeoutMillis = prefs.passcodeTimeout();
            if (timeoutMillis.exists()) {
                return timeoutMillis.getOr(TWO_MINUTES);
            }
        }
        // Reached when prefs is null or no timeout was ever stored, giving 120000 ms.
        return TWO_MINUTES;
    }

    public static void setPasscodeTimeout(Prefs_ prefs, int timeoutMillis) {
        if (prefs != null) {
            // apply() writes asynchronously. The live lock below is updated whether or not prefs
            // is null, so with a null prefs the new timeout lasts only for this process.
            prefs.edit().passcodeTimeout().put(timeoutMillis).apply();
        }
        LockManager lockManager = LockManager.getInstance();
        lockManager.getAppLock().setTimeout(timeoutMillis); // Millisecond
    }
}
