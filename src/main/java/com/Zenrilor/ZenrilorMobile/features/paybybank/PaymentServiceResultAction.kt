/*
 * After a 100 ms pause, forwards a payment service result to the screen only when its flow matches
 * the adapter's current flow.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.content.Intent
import kotlinx.coroutines.delay

class PaymentServiceResultAction internal constructor(
    private val activityResultFlow: String?,
    private val screen: PayByBankPaymentScreen,
    private val resultCode: Int,
    private val data: Intent?
) {
    suspend operator fun invoke() {
        delay(100)
        // A null flow or a null adapter discards the result.
        activityResultFlow?.let { flow ->
            if (flow == screen.viewModel.intentAdapter?.currentFlow) {
                screen.handlePaymentServiceResult(resultCode, data)
            }
        }
    }
}
