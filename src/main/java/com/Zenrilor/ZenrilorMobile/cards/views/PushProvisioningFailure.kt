/*
 * Runs on the UI thread after a push provisioning call fails; it removes the loading view and
 * shows an alert with the error message.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils

internal class PushProvisioningFailure(private val callback: PushProvisioningCallback, private val errorMessage: String) : Runnable {
    override fun run() {
        // The returned value is stored back in loadingView, so the activity's field matches what
        // is on screen.
        callback.activity.loadingView = CardHelper.removeLoadingViewFromScreen(callback.activity.findViewById<CoordinatorLayout>(R.id.mainLayout), callback.activity.loadingView)
        UIUtils.showErrorAlert(callback.activity, errorMessage)
    }
}
