/*
 * Finishes a prepayment through paymentUtils and handles each of the three responses it checks
 * for. On success, every returned expense may get a receipt image task, and then the screen closes
 * with a completed result. A failure hands its message to handlePaymentError. A cancel only hides
 * the loading dialog and clears the in-progress flag, so the screen stays open.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils
import dev.enro.core.result.closeWithResult
import kotlinx.coroutines.CoroutineScope

internal suspend fun SendPaymentScreen.completePaymentAndClose(
    data: CompletePrepaymentData,
    scope: CoroutineScope
) {
    when (val result = paymentUtils.completePayment(data, lifecycleScope = scope)) {
        is PaymentUtils.CompletePaymentResponse.Success -> {
            // Every expense is paired with the same newReceiptUri, and a null task is skipped
            // rather than queued.
            result.expenseList.forEach { expense ->
                val task = dataManager.buildImageTaskForExpense(
                    expense,
                    this.expenseDetails.newReceiptUri
                )
                task?.let(dataManager::enqueueExpenseTask)
            }
            hideLoadingDialog()
            // The promotion key is read at close time, so the result carries whatever value the
            // view model holds right now.
            navigation.closeWithResult(
                PaymentResultData(
                    paymentCompleted = true,
                    promotionKey = viewModel.incentivePromotionKey.value
                )
            )
        }
        is PaymentUtils.CompletePaymentResponse.Failure -> handlePaymentError(result.errorMessage)
        PaymentUtils.CompletePaymentResponse.Canceled -> {
            hideLoadingDialog()
            viewModel.isPaymentInProgress = false
        }
    }
}
