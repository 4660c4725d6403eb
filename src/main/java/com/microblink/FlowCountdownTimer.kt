/*
 * Emits the time left as a cold Flow, about once per interval, from total down to a final zero.
 * Each collect fixes its own deadline from elapsedRealtime and loops through tick, which times the
 * collector's emit and shortens the next delay by that time.
 */
package com.microblink

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FlowCountdownTimer(
    private val total: Duration,
    private val interval: Duration
): Flow<Duration> {

    private fun elapsed() = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)

    private suspend fun measure(block: suspend () -> Unit): Duration {
        val start = elapsed()
        block()
        return elapsed() - start
    }

    private fun Duration.rem(other: Duration) =
        (this.inWholeNanoseconds % other.inWholeNanoseconds).toDuration(DurationUnit.NANOSECONDS)

    private suspend fun tick(collector: FlowCollector<Duration>, left: Duration) {
        // Example with a 1s interval: left 5s and a 1.3s emit give a delay of 1s minus 300ms, so
        // 700ms. Left 500ms and a 100ms emit give sub 400ms, and that is the delay.
        val tickDuration = measure { collector.emit(left) }
        val sub = left - tickDuration
        // Wait out the rest of the current interval, or only what is left if that is shorter
        val delayFor = if (sub < interval) sub.coerceAtLeast(Duration.ZERO) else interval - tickDuration.rem(interval)
        delay(delayFor.toDelayMillis())
    }

    override suspend fun collect(collector: FlowCollector<Duration>) {
        val end = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS) + total
        var left = total
        while (left > Duration.ZERO) {
            tick(collector, left)
            // Left is read from the clock on each pass instead of being decremented, so overshoot
            // in delay does not pile up.
            left = end - SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
        }
        collector.emit(Duration.ZERO)
    }

    internal fun Duration.toDelayMillis(): Long =
        if (this > Duration.ZERO) inWholeMilliseconds.coerceAtLeast(1L) else 0L
}
