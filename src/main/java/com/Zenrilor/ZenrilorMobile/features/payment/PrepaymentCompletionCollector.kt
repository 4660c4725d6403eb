/*
 * Closes the screen with a successful payment result once prepayment reports completion, passing
 * along the view model's current incentive promotion key.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentCompletionState
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.closeWithResult
import kotlinx.coroutines.flow.FlowCollector

internal class PrepaymentCompletionCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<PrepaymentCompletionState> {
    override suspend fun emit(prepaymentCompletionState: PrepaymentCompletionState) {
        // Every other state is ignored, so the screen stays open.
        if (prepaymentCompletionState == PrepaymentCompletionState.Complete) {
            screen.navigation.closeWithResult(PaymentResultData(true, screen.viewModel.incentivePromotionKey.value))
        }
    }
}
