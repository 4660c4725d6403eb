// Stand-in for Lollipin's LockManager: holds the app lock once it is enabled with its lock screen activity.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;

public class LockManager<T extends AppLockActivity> {
    private static final LockManager<?> INSTANCE = new LockManager<>();
    private AppLock appLock;

    @SuppressWarnings("rawtypes")
    public static LockManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enableAppLock(Context context, Class<T> activityClass) {
        appLock = new AppLock(context.getApplicationContext(), activityClass);
    }

    /** The app lock, or null while none is enabled. */
    public AppLock getAppLock() {
        return appLock;
    }
}
