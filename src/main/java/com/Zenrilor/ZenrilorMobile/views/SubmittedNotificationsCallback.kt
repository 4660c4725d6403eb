/*
 * Handles the reply to submitting tapped push notifications, removing the submitted ones locally
 * on success and logging the error message on failure.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.data.PushNotifications
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SubmittedNotificationsCallback(
    private val submittedNotifs: HashMap<String, HashMap<String, String>>
) : CoreApi.ApiCallback {
    override fun onSuccess(responseData: Map<String, Any?>) {
        // Only the presence of the success key is checked, not its value.
        if (!responseData.containsKey("success")) {
            return
        }

        PushNotifications.removeSubmittedTappedNotifications(submittedNotifs.keys)
    }

    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        FirebaseCrashlytics.getInstance().log(errorMessage)
    }
}
