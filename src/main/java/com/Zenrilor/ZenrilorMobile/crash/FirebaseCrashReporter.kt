/*
 * Adapts the CrashReporter interface onto a FirebaseCrashlytics instance, passing log lines,
 * exceptions and user ids straight through.
 */
package com.Zenrilor.ZenrilorMobile.crash

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Concrete implementation of the [CrashReporter] interface that relies on a
 * [FirebaseCrashlytics] service.
 */
class FirebaseCrashReporter(
    val crashlytics: FirebaseCrashlytics,
    val prefs: Prefs_
) : CrashReporter {

    init {
        // Set once at construction, so reports made through this instance carry the device id read
        // from prefs.
        crashlytics.setCustomKey("device_id", prefs.deviceId)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }

    override fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    override fun setUserId(userId: Long) = crashlytics.setUserId(userId.toString())

}
