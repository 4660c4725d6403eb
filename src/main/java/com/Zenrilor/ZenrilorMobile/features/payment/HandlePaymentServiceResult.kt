/*
 * Forwards a payment service activity's result code and intent data to the screen's view model.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.activity.result.ActivityResult

internal suspend fun handlePaymentServiceResult(
    screen: ConfirmPaymentDetailsScreen,
    result: ActivityResult,
) {
    screen.viewModel.processPaymentServiceResult(result.resultCode, result.data)
}
