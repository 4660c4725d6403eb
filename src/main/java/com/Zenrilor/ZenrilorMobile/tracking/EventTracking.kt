/*
 * Forwards user identity and tracking events to every injected TrackingEndpoint, in list order. An
 * event reaches the endpoints only when its kill-switch check passes; the lambda overload changes
 * the event first, then logs it through that same check.
 */
package com.Zenrilor.ZenrilorMobile.tracking

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@StabilityInferred(parameters = 0)
class EventTracking @Inject constructor(
        private val endpoints: List<@JvmSuppressWildcards TrackingEndpoint>,
        private val eventKillswitches: TrackingEventKillSwitches
) {

    fun clearUser() {
        // Every endpoint submits its events before any endpoint clears user data.
        endpoints.forEach { it.submitEvents() }
        endpoints.forEach { it.clearUserData() }
    }

    fun identifyUser(personId: Long?) {
        personId?.let { id -> endpoints.forEach { it.updateUserId(id) } }
    }

    fun logEvent(event: TrackingEvent) {
        if (event.isEnabled(eventKillswitches)) {
            endpoints.forEach { it.logEvent(event.eventName, event.getAttributes()) }
        }
    }

    fun logEvent(event: TrackingEvent, apply: TrackingEvent.(TrackingEvent) -> Unit) {
        apply(event, event)
        logEvent(event)
    }
}
