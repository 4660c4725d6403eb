/*
 * Same chooser callback as its parent, but logs the chosen app under a "Person: code shared"
 * event.
 */
package com.Zenrilor.ZenrilorMobile.services

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

class CodeSharedViaBroadcastReceiver : ContentSharedViaBroadcastReceiver() {
    override fun logSharingApp(appName: String) {
        Injector.get().eventTracking().logEvent(
            TrackingEvent("Person: code shared")
                .setSharedVia(appName)
        )
    }
}
