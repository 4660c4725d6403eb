/*
 * Turns a millisecond total and interval into a countdown flow, collects it in a coroutine scope,
 * and passes each emitted remaining time to a tick or finish callback.
 */
package com.microblink

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BlinkCountdownTimer @JvmOverloads constructor(
    total: Long,
    interval: Long,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    private val coroutineTimer = FlowCountdownTimer(
        total.toDuration(DurationUnit.MILLISECONDS),
        interval.toDuration(DurationUnit.MILLISECONDS)
    )

    fun cancel() {
        // This cancels the whole scope, not just the launched job, so any later start call
        // launches nothing.
        coroutineScope.cancel()
    }

    fun start(onTick: (Duration) -> Unit, onFinished: () -> Unit) {
        coroutineScope.launch {
            coroutineTimer.collect {
                // A zero value is the finish signal; any other value is a tick.
                if (it == Duration.ZERO) {
                    onFinished()
                } else {
                    onTick(it)
                }
            }
        }
    }
}
