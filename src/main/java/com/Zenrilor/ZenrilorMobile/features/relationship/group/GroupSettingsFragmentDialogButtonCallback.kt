/*
 * Handles a button press in a group settings dialog: a button with a URL opens it in a web view,
 * and a dismissing button logs its tracking event and closes the dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.core.push

class GroupSettingsFragmentDialogButtonCallback(
    private val button: AlertDialogInfo.ButtonInfo,
    private val fragment: GroupSettingsFragment,
    private val trackingEvent: TrackingEvent?
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // The two checks are independent, so a dismissing button with a URL both opens the page
        // and closes the dialog.
        if (!TextUtils.isEmpty(button.url)) {
            fragment.navigation.push(WebViewNavigationKey(WebViewSource.Url(button.url!!)))
        }
        if (button.isDismiss) {
            // When trackingEvent is null the dialog still closes, but nothing is logged.
            trackingEvent?.let { fragment.logEvent(it) }
            dialog.dismiss()
        }
    }
}
