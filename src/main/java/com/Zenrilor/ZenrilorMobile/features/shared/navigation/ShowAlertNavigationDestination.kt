/*
 * Handles a ShowAlertNavigationKey by building a MaterialDialog on the current activity from the
 * key's optional title, message and button titles, then showing it. Each button that is present
 * sends an AlertResult back: Cancel for the negative button and Ok for the positive one. A title
 * may be a resource id or a raw string, and the two helpers split it so that only the matching
 * argument is filled.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(ShowAlertNavigationKey::class)
class ShowAlertNavigationDestination : SyntheticDestination<ShowAlertNavigationKey>() {

    /**
     * For each AlertTitle exactly one of the two helpers returns non-null, so dialog.title gets
     * either a resource id or a literal string.
     */
    private fun getResourceId(title: AlertTitle): Int? =
        when (title) {
            is AlertTitle.Resource -> title.resourceId
            is AlertTitle.RawString -> null
        }

    private fun getString(title: AlertTitle): String? =
        when (title) {
            is AlertTitle.Resource -> null
            is AlertTitle.RawString -> title.string
        }

    override fun process() {
        val activity = navigationContext.activity
        val dialog = MaterialDialog(activity)

        key.title?.let { dialog.title(getResourceId(it), getString(it)) }
        key.message?.let { dialog.message(text = it.resolve(activity)) }
        key.negativeButtonTitle?.let { title ->
            dialog.negativeButton(text = title.resolve(activity)) {
                sendResult(AlertResult.Cancel)
            }
        }
        key.positiveButtonTitle?.let { title ->
            dialog.positiveButton(text = title.resolve(activity)) {
                sendResult(AlertResult.Ok)
            }
        }

        // If a cancelable dialog is dismissed without a button press, this code sends no result.
        dialog.cancelable(key.cancelable)

        dialog.show()
    }
}
