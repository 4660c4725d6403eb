/*
 * Finishes and starts the server-side prepayment flow and hands results back on the Android main
 * thread. completePayment wraps a coroutine launched in the caller's scope as a suspend call. It
 * turns the CoreApi response into one of three CompletePaymentResponse outcomes, and on success it
 * saves the returned expenses into DataManager before resuming. createPrePayment builds request
 * parameters from an ExpenseTask and reports through PrePaymentCallback. Both paths use
 * uiThreadHandler to move their results onto the main looper.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@StabilityInferred(parameters = 0)
class PaymentUtils @Inject constructor(
    private val dataManager: DataManager,
    private val coreApi: CoreApi
) {
    // Utility handler to simplify the logic of ensuring that we call the callback on
    // the UI thread.
    private val uiThreadHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Terminal call for two-step prepayment flow. This will call completePrepayment
     * and, on success, add the data to the dataManager.
     *
     * Returns a wrapped response of either the associated expense list or an error.
     */
    suspend fun completePayment(
        completePrepaymentData: CompletePrepaymentData,
        lifecycleScope: CoroutineScope
    ): CompletePaymentResponse = suspendCancellableCoroutine { continuation ->
        lifecycleScope.launch {
            when (val response = coreApi.completePrepayment(completePrepaymentData)) {
                is CoreApi.ApiResponse.Failure -> {
                    uiThreadHandler.post {
                        continuation.resume(CompletePaymentResponse.Failure(response.errorMessage))
                    }
                }
                is CoreApi.ApiResponse.Success -> {
                    // Only the literal result "success" counts. Any other value, or a missing key,
                    // ends as Canceled rather than Failure, even though the call itself succeeded.
                    if (response.responseData["result"] != null && response.responseData["result"] == "success") {
                        val expenseList: ArrayList<Expense>? =
                            response.responseData["expenses"] as ArrayList<Expense>?
                        expenseList?.let { expenses ->
                            if (response.responseData.containsKey("behavior")) {
                                // This is the time since the payment was created, in whole
                                // seconds. A payment created 2,500 ms ago gives 2, because integer
                                // division truncates.
                                val millisDuration =
                                    System.currentTimeMillis() - completePrepaymentData.getPaymentCreatedAt()
                                val secondsDuration = millisDuration / 1000
                                @Suppress("UNCHECKED_CAST")
                                val behavior: Map<String, Any>? = response.responseData["behavior"] as Map<String, Any>?
                                behavior?.let {
                                    // This runs only when the response has a behavior entry
                                    // holding a map, and it receives that map plus the elapsed
                                    // seconds.
                                    UIUtilities.handlePostTransactionFullScreenAd(
                                        behavior,
                                        dataManager,
                                        secondsDuration
                                    )
                                }
                            }
                            // Add each to the DataManager.
                            for (expense in expenses) {
                                // Each expense is saved and applied to the current user's local
                                // balance before updateData(true). DataManager is therefore
                                // refreshed once, after all expenses are in.
                                dataManager.saveExpense(expense)
                                expense.addExpenseToLocalBalance(dataManager.currentUser?.id)
                            }
                            dataManager.updateData(true)
                        }
                        uiThreadHandler.post {
                            // Success needs at least one expense. A missing or empty expenses
                            // entry resumes Canceled, with nothing saved.
                            if (expenseList != null && expenseList.size > 0) {
                                // Success!
                                continuation.resume(
                                    CompletePaymentResponse.Success(
                                        expenseList
                                    )
                                )
                            } else {
                                continuation.resume(CompletePaymentResponse.Canceled)
                            }
                        }
                    } else {
                        // This resumes directly from the launched coroutine, not through
                        // uiThreadHandler.
                        continuation.resume(CompletePaymentResponse.Canceled)
                    }
                }
            }
        }
    }

    // This is the callback that the caller of createPrePayment will get to indicate that
    // the prepayment call has completed successfully.
    interface PrePaymentCallback {
        /**
         * Both methods are invoked from posts on the main thread. errorData is passed through from
         * the CoreApi failure and may be null.
         */
        fun onPrePaymentComplete(prePayment: PrePayment)
        fun onError(errorMessage: String, errorData: Map<String, Any>?)
    }

    // Creates the prePayment from the expenseTask using the clientData.
    fun createPrePayment(
        expenseTask: ExpenseTask,
        clientData: Map<String, String>,
        callback: PrePaymentCallback,
        existingPrePaymentId: Long?
    ) {
        // getServerParams must return a map, because a null result throws at the !! on the next
        // line.
        val data: MutableMap<String, Any>? = expenseTask.getServerParams(dataManager)
        data!!["client_data"] = clientData
        // The request asks the server to replace an existing prepayment only when an existing id
        // is given.
        existingPrePaymentId?.let { existingId ->
            data["replace_prepayment_id"] = existingId
        }
        coreApi.createPrepayment(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                uiThreadHandler.post {
                    // This expects the prepayment entry to already be a PrePayment object, and the
                    // cast runs inside the posted block on the main thread.
                    callback.onPrePaymentComplete(responseData["prepayment"] as PrePayment)
                }
            }
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                uiThreadHandler.post {
                    callback.onError(errorMessage, errorData as Map<String, Any>?)
                }
            }
        }, data)
    }

    /**
     * Canceled covers both a non-"success" result and an empty or absent expense list, while
     * Failure only carries the CoreApi error message.
     */
    @StabilityInferred(parameters = 1)
    sealed class CompletePaymentResponse {
        class Success(val expenseList: ArrayList<Expense>) : CompletePaymentResponse()
        class Failure(val errorMessage: String) : CompletePaymentResponse()
        object Canceled : CompletePaymentResponse()
    }
}
