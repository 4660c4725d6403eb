package com.Zenrilor.ZenrilorMobile.web

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Allow using the ModernCoreApi as a suspending function
internal suspend fun coroutineWrapper(
    request: (callback: ModernCoreApi.ApiCallback) -> Unit
): ModernCoreApi.ApiResponse = coroutineScope {
    // Suspends until CallbackWrapper resumes with the request's outcome.
    suspendCancellableCoroutine {
        request(CallbackWrapper(it))
    }
}
