/*
 * As a synthetic destination it opens no screen of its own; it shows a dialog over the current
 * activity and answers the key with a result when OK is pressed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination

/**
 * An error alert. Without a title it is titled "Error"; without a message it shows the general
 * error. Dismissing it logs the key's dismiss event and sends the Unit result.
 */
@NavigationDestination(ShowErrorNavigationKey::class)
class ShowErrorNavigationDestination : SyntheticDestination<ShowErrorNavigationKey>() {
    override fun process() {
        val activity = navigationContext.activity
        // Resolution order is titleModel, then the plain title, then the string resource; a
        // titleModel that resolves to null falls through to the next.
        val title = key.titleModel?.resolve(activity) ?: key.title ?: activity.getString(R.string.error)
        val message = key.messageModel?.resolve(activity) ?: key.message
            ?: activity.getString(R.string.general_unknown_error)
        MaterialDialog(activity).show {
            title(text = title.toString())
            message(text = message)
            // Back presses and outside touches cannot close the dialog, so OK is the only way out
            // and the only path that sends the result.
            cancelable(false)
            positiveButton(R.string.ok) {
                // With no dismissEventName nothing is logged, but the result is still sent.
                key.dismissEventName?.let { eventName ->
                    val event = key.trackingContext?.buildEvent(eventName)
                        ?: TrackingEvent(eventName)
                    Injector.get().eventTracking().logEvent(event)
                }
                sendResult(Unit)
            }
        }
    }
}
