/*
 * Launches a logout request on the IO dispatcher in the view model's scope, showing a loading
 * string while it runs and reporting any non-success response to Crashlytics. The job is returned
 * for cancellation, and the end callback runs only if the caller's scope is still active.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun AccountViewModel.expireUserAuthenticationLogoutJob(
    scope: CoroutineScope,
    end: () -> Unit
): Job = viewModelScope.launch(Dispatchers.IO) {
    _loadingString.value = stringLoader.getString(R.string.loading)
    // Success needs no handling; Failure and Precondition each record a Throwable carrying their
    // status, and nothing is rethrown.
    when (val result = modernCoreApi.expireUserAuthentication()) {
        is ModernCoreApi.ApiResponse.Success -> {}
        is ModernCoreApi.ApiResponse.Failure -> {
            FirebaseCrashlytics.getInstance().recordException(
                Throwable("Log out api call failed with ${result.error.status} error")
            )
        }
        is ModernCoreApi.ApiResponse.Precondition -> {
            FirebaseCrashlytics.getInstance().recordException(
                Throwable("Log out api call failed with ${result.preconditionData.status} error")
            )
        }
    }

    // Reached after every branch, since none of them returns early.
    _loadingString.value = null
}.also {
    // The callback runs right after the request is launched, without waiting for it
    if (scope.isActive) end()
}
