package com.Zenrilor.ZenrilorMobile.services

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

class HelpRequestedViaBroadcastReceiver : BroadcastReceiver() {
    private fun logSendingApp(appName: String) {
        Injector.get().eventTracking().logEvent(
            TrackingEvent("Logged out: login help requested").setSentVia(
                appName
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The chooser reports the app the user picked in this extra. A null intent or a missing
        // extra returns early here, so nothing is logged.
        val appUsedForSendingEmail =
            intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        val packageName = appUsedForSendingEmail.packageName
        logSendingApp(packageName)
    }
}
