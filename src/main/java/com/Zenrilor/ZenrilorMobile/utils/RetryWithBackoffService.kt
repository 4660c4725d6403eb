/*
 * Tracks retries for a caller's loop. The caller checks shouldRetry and calls errorOccurred after
 * each failure to spend a try and wait. reset restores the counts for a new operation, and
 * doNotRetry ends retrying at once.
 */
package com.Zenrilor.ZenrilorMobile.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import java.security.SecureRandom
import java.util.Random

class RetryWithBackoffService(
    private val tag: String,
    private val numberOfRetries: Int,
    private val defaultTimeToWait: Long,
) {
    constructor(tag: String) : this(tag, DEFAULT_RETRIES, DEFAULT_WAIT_IN_MILLIS)

    private var numberOfTriesLeft: Int = numberOfRetries
    private var timeToWait: Long = defaultTimeToWait
    private val random: Random = SecureRandom()

    fun doNotRetry() {
        numberOfTriesLeft = 0
    }

    /**
     * Always waits, even after the last try. The wait then grows by 0 to 999 ms, so the first wait
     * is 30000 ms and the next is 30000 to 30999 ms.
     */
    suspend fun errorOccurred() {
        numberOfTriesLeft--
        if(!shouldRetry()){
            FirebaseCrashlytics.getInstance().log("$tag: Error occurred, retries exhausted")
        }
        delay(timeToWait)
        timeToWait += random.nextInt(1000)
    }

    fun reset() {
        numberOfTriesLeft = numberOfRetries
        timeToWait = defaultTimeToWait
    }

    fun shouldRetry(): Boolean {
        return numberOfTriesLeft > 0
    }

    companion object {
        const val DEFAULT_RETRIES = 2
        const val DEFAULT_WAIT_IN_MILLIS = (30 * 1000).toLong()
    }
}
