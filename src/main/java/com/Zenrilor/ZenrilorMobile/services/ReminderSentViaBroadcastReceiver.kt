/*
 * Logs a tracking event through the injected event tracker when a reminder is shared through
 * another app, tagged with that app's name.
 */
package com.Zenrilor.ZenrilorMobile.services

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

class ReminderSentViaBroadcastReceiver : ContentSharedViaBroadcastReceiver() {

    override fun logSharingApp(appName: String) {
        Injector.get().eventTracking().logEvent(TrackingEvent("Nav: reminder sent outside sw")
                .setSharedVia(appName))
    }
}
