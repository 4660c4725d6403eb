/*
 * Bridges Play Billing connection callbacks to a suspended caller by resuming a cancellable
 * continuation with either a connected client or a failure code and message. The retry counter is
 * a shared Ref.IntRef, so each decrement persists across reconnect attempts that reuse this same
 * listener.
 */
package com.Zenrilor.ZenrilorMobile.features.billing

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ClientResponseListener(
    private val retryAttempts: Ref.IntRef,
    private val wrapper: BillingClientWrapper,
    private val coroutine: CancellableContinuation<BillingClientWrapper.ConnectedClientResponse>
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // The isActive check stops a cancelled or already resumed continuation from being
            // resumed again, which would throw.
            if (coroutine.isActive) {
                coroutine.resume(
                    BillingClientWrapper.ConnectedClientResponse.Success(
                        wrapper.billingClient!!
                    )
                )
            }
        } else if (retryAttempts.element == 2) {
            attemptRetry(billingResult.responseCode, billingResult.debugMessage)
        } else {
            if (coroutine.isActive) {
                coroutine.resume(
                    BillingClientWrapper.ConnectedClientResponse.Failure(
                        billingResult.responseCode, billingResult.debugMessage
                    )
                )
            }
        }
    }

    private fun attemptRetry(responseCode: Int, debugMessage: String) {
        if (retryAttempts.element > 0) {
            --retryAttempts.element

            // The reconnect runs in the wrapper's lifecycle scope, so it is cancelled if that
            // lifecycle is destroyed.
            wrapper.lifecycleOwner.lifecycleScope.launch {
                // Reconnect after a short delay
                delay(10)
                wrapper.billingClient?.startConnection(this@ClientResponseListener)
            }
        } else {
            if (coroutine.isActive) {
                coroutine.resume(
                    BillingClientWrapper.ConnectedClientResponse.Failure(
                        responseCode, debugMessage
                    )
                )
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        if (coroutine.isActive) {
            // A disconnection retries whenever the count is above zero, not only when it equals 2.
            attemptRetry(BillingResponseCode.SERVICE_DISCONNECTED, "Normal disconnection")
        }
    }
}
