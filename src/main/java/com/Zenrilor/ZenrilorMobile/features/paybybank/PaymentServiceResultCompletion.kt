/*
 * Completes a prepayment through the screen's payment utilities and applies the outcome to the
 * screen. A failure goes to the screen's error handler. A success queues receipt image tasks and
 * closes navigation with a successful result. A cancellation hides the loading dialog and clears
 * the in-progress flag.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.utils.PaymentUtils
import dev.enro.core.result.closeWithResult
import kotlinx.coroutines.CoroutineScope

internal class PaymentServiceResultCompletion(
    private val screen: PayByBankPaymentScreen,
    private val completePrepaymentData: CompletePrepaymentData
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val response = screen.paymentUtils.completePayment(completePrepaymentData, coroutineScope)
        when (response) {
            is PaymentUtils.CompletePaymentResponse.Failure -> {
                screen.handlePaymentError(response.errorMessage)
            }
            is PaymentUtils.CompletePaymentResponse.Success -> {
                // Each returned expense gets an image task built with the same new receipt URI;
                // expenses for which no task is built are skipped.
                response.expenseList.forEach { newExpense ->
                    screen.dataManager.buildImageTaskForExpense(
                        newExpense,
                        screen.expenseDetails.newReceiptUri
                    )?.let {
                        screen.dataManager.enqueueExpenseTask(it)
                    }
                }
                screen.hideLoadingDialog()
                screen.navigation.closeWithResult(PaymentResultData(true))
            }
            is PaymentUtils.CompletePaymentResponse.Canceled -> {
                screen.hideLoadingDialog()
                // Clearing the flag marks that no payment is running any more.
                screen.viewModel.isPaymentInProgress = false
            }
        }
    }
}
