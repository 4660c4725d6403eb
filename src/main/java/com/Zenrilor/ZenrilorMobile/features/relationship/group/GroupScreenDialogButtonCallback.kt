/*
 * Handles a press on one button of an AlertDialogInfo dialog. A non-empty button URL opens in the
 * web view, and a dismiss button logs its optional tracking event before closing the dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.text.TextUtils

import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.core.push

class GroupScreenDialogButtonCallback(
    private val button: AlertDialogInfo.ButtonInfo,
    private val fragment: GroupScreenFragment,
    private val trackingEvent: TrackingEvent?
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // isEmpty is true for both null and empty URLs, so the !! below only runs on a non-null
        // URL.
        if (!TextUtils.isEmpty(this.button.url)) {
            fragment.navigation.push(WebViewNavigationKey(WebViewSource.Url(this.button.url!!)))
        }
        // A button with a URL that does not dismiss opens the page and leaves the dialog open.
        if (this.button.isDismiss) {
            trackingEvent?.let { fragment.logEvent(it) }
            dialog.dismiss()
        }
    }
}
