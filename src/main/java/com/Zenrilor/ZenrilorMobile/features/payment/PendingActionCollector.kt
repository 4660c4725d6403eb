/*
 * Launches the payment service through the screen's result launcher for each PendingAction that
 * the view model turns into an intent.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.PendingAction
import kotlinx.coroutines.flow.FlowCollector

internal class PendingActionCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<PendingAction> {

    override suspend fun emit(action: PendingAction) {
        // A null intent means there is nothing to launch, so the action is skipped.
        screen.viewModel.claimPendingIntent(action)?.let { intent ->
            screen.paymentServiceResultLauncher.launch(intent)
        }
    }
}
