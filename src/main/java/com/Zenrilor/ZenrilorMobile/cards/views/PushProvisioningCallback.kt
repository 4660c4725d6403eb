package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.web.CoreApi

/**
 * Handles the successful / error cases of the push provisioning call on the UI thread.
 */
internal class PushProvisioningCallback(val activity: ZenrilorCardDetailsActivity) : CoreApi.ApiCallback {
    /**
     * errorData is ignored; only the message reaches the alert, and it is shown on the UI thread
     * because it touches views.
     */
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        val error = PushProvisioningFailure(this, errorMessage)
        activity.runOnUiThread(error)
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        val success = PushProvisioningSuccess(this, responseData)
        activity.runOnUiThread(success)
    }
}
