/*
 * Handles a tap on one dialog button. A non-empty button URL opens in an in-app web view, and a
 * dismissing button logs its optional tracking event, then closes the dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.core.push

internal class DialogButtonCallback(
    private val button: AlertDialogInfo.ButtonInfo,
    private val screen: GroupScreen,
    private val trackingEvent: TrackingEvent?
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // The two checks run independently, so a button that has a URL and also dismisses both
        // navigates and closes the dialog.
        if (!button.url.isNullOrEmpty()) {
            screen.navigation.push(
                WebViewNavigationKey(
                    WebViewSource.Url(
                        button.url!!
                    )
                )
            )
        }
        if (button.isDismiss) {
            trackingEvent?.let {
                screen.logEvent(
                    it
                )
            }
            dialog.dismiss()
        }
    }
}
