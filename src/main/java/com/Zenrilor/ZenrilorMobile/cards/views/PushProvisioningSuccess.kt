/*
 * Runs on the UI thread after a push provisioning call succeeds; it removes the loading view and
 * then launches provisioning with the returned payload.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.views.UIUtils

internal class PushProvisioningSuccess(private val callback: PushProvisioningCallback, private val responseData: Map<String, Any?>): Runnable {
    override fun run() {
        callback.activity.loadingView = CardHelper.removeLoadingViewFromScreen(callback.activity.findViewById<CoordinatorLayout>(R.id.mainLayout), callback.activity.loadingView)
        // If the key is missing or its value is not a String, the cast gives null and the run
        // branch shows a generic error alert.
        val encryptedProvisioningData = responseData["provisioning_payload"] as? String
        encryptedProvisioningData?.apply {
            // Inside apply, this refers to the payload string, which is passed together with the
            // activity and the card.
            callback.activity.pushProvisioningApi.launchPushProvisioningIntent(callback.activity, 4612,
                callback.activity.card, this)
        } ?: run {
            UIUtils.showErrorAlert(callback.activity)
        }
    }
}
