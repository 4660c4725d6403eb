// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android): a crash-report service; logs locally.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {}

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * Unlike Crashlytics, which records a non-fatal report, this only writes the throwable to
     * logcat.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
