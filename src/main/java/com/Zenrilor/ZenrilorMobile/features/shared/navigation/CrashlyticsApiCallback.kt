package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * [CoreApi.ApiCallback] that ignores successful responses and only logs errors.
 *
 * Forwards any failure message to [FirebaseCrashlytics].
 */
internal class CrashlyticsApiCallback : CoreApi.ApiCallback {
    override fun onSuccess(responseData: Map<String, Any?>) = Unit

    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        // Only the message reaches Crashlytics; errorData, which may be null, is not logged.
        FirebaseCrashlytics.getInstance().log(errorMessage)
    }
}
