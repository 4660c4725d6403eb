/*
 * Turns callback results from ModernCoreApi into the resumption of one suspended coroutine, so
 * each callback resumes the held continuation with exactly one ApiResponse variant. A 428 failure
 * becomes Precondition, other failures become Failure with their error data, and a success becomes
 * Success unless the coroutine was already cancelled.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.ApiError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CallbackWrapper(
    private val continuation: CancellableContinuation<ModernCoreApi.ApiResponse>
) : ModernCoreApi.ApiCallback {

    override fun onFailure(error: ApiError, errorData: Map<String, Any?>?) {
        if (error.status.equals("428", ignoreCase = true)) {
            // Precondition failed, get the details and return them
            val confirmationCode = error.meta?.get("confirmation_code") as? String ?: ""
            val confirmButtonText = error.meta?.get("confirm_button_text") as? String ?: ""
            val cancelButtonText = error.meta?.get("cancel_button_text") as? String
            val precondition =
                PreconditionData(error.status, error.title, error.detail ?: "", confirmationCode, confirmButtonText, cancelButtonText)
            continuation.resume(ModernCoreApi.ApiResponse.Precondition(precondition))
        } else {
            continuation.resume(ModernCoreApi.ApiResponse.Failure(error, errorData))
        }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        if (continuation.isCancelled) {
            return
        }
        continuation.resume(ModernCoreApi.ApiResponse.Success(responseData))
    }
}
