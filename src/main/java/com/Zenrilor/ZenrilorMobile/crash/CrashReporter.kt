package com.Zenrilor.ZenrilorMobile.crash

/**
 * Interface for reporting crashes and other unintended behavior through a crash reporting
 * service... such as Firebase Crashlytics.
 */
interface CrashReporter {
    fun log(message: String)

    fun recordException(throwable: Throwable)

    /**
     * The id is passed as a Long, and each implementation converts it to what its service expects.
     */
    fun setUserId(userId: Long)
}
