/*
 * Handles the callback Android sends after the user picks a share-chooser target. It logs the
 * chosen app's package name as a tracking event, and subclasses override logSharingApp to change
 * the event.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

open class ContentSharedViaBroadcastReceiver : BroadcastReceiver() {
    open fun logSharingApp(appName: String) {
        Injector.get().eventTracking().logEvent(
            TrackingEvent("Nav: content shared")
                .setSharedVia(appName)
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val chosenComponent = intent?.let {
            // Only above API 33 is the typed getParcelableExtra used; otherwise the deprecated
            // untyped call with a safe cast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
            } else {
                @Suppress("Deprecation")
                it.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName
            }
        }
        // A null intent or a missing extra logs nothing.
        if (chosenComponent != null) {
            logSharingApp(chosenComponent.packageName)
        }
    }
}
