/*
 * Turns tracking events into breadcrumb lines in a CrashReporter, so a crash report shows which
 * events came before it; the nested provider builds the endpoint from an injected reporter under a
 * fixed endpoint name.
 */
package com.Zenrilor.ZenrilorMobile.crash

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpoint
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEndpointProvider
import javax.inject.Inject

/**
 * [TrackingEndpoint] that logs events as breadcrumbs in the [CrashReporter].
 */
class CrashReporterTrackingEndpoint(private val crashReporter: CrashReporter) : TrackingEndpoint {

    override fun updateUserId(userId: Long) {}

    override fun logEvent(eventName: String, properties: Map<String, Any?>?) {
        // Only the event name is written; the properties map is ignored, so none of its values
        // reach the crash log.
        crashReporter.log("Tracking: $eventName")
    }

    override fun clearUserData() {}

    override fun submitEvents() {}

    class Provider
    @Inject constructor(private val crashReporter: CrashReporter) : TrackingEndpointProvider {
        override fun getEndpointName(): String = "crash_reporting"

        override fun createEndpoint(): CrashReporterTrackingEndpoint = CrashReporterTrackingEndpoint(crashReporter)
    }
}
