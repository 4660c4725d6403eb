/*
 * Completes a prepayment once an external activity returns. The activity result becomes a
 * completion request, which is queued under its prepayment id. The queue is then drained through
 * ResumableJobCache, with requests sent one after another to PrepaymentRemoteDataSource.
 * Successful responses are applied locally, and the last response sets the stored completion state
 * and the returned error key. The request map and job cache are instance state shared by every
 * call on this singleton.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.ResumableJobCache
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentCompletionResult
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns an error navigation key when the last completion attempt failed, otherwise null.
 */
interface CompletePrepaymentCommand {
    suspend operator fun invoke(prepaymentId: Long, activityResult: Int, serviceData: Intent?): ShowErrorNavigationKey?

    @Singleton
    @StabilityInferred(parameters = 0)
    class Impl @Inject constructor(
        private val prepaymentApi: PrepaymentRemoteDataSource,
        private val dataManager: DataManager,
        private val prepaymentJobCache: PrepaymentJobCache
    ) : CompletePrepaymentCommand {

        // Pending completion requests, queued per prepayment id
        private val completionRequests = mutableMapOf<Long, MutableList<CompletePrepaymentData>>()
        private val jobCache = ResumableJobCache<Long, ShowErrorNavigationKey?>()

        // The when covers both statuses, so adding a status will not compile until it is mapped
        // here.
        private fun PrepaymentCompletionResult.Status.asState(): PrepaymentCompletionState {
            return when (this) {
                PrepaymentCompletionResult.Status.Canceled -> PrepaymentCompletionState.Canceled
                PrepaymentCompletionResult.Status.Complete -> PrepaymentCompletionState.Complete
            }
        }

        // For example, with queue [A, B], if A returns Canceled the loop goes on, and if B returns
        // Complete it stops and stores Complete. If B failed instead, its title and message become
        // the returned key. An empty or missing queue leaves lastResponse null, so nothing is
        // stored and null is returned.
        private suspend fun processCompletionRequestsForPrepayment(prepaymentId: Long): ShowErrorNavigationKey? {
            val job = jobCache.startOrResumeJob(prepaymentId) {
                var lastResponse: RemoteResponse<PrepaymentCompletionState>? = null
                while (true) {
                    val nextRequest = completionRequests[prepaymentId]?.removeFirstOrNull() ?: break
                    val completionResult = runCompletePrepayment(nextRequest)
                    lastResponse = completionResult.mapSuccess { it.status.asState() }
                    if (completionResult is RemoteResponse.Success && completionResult.value.status.asState() == PrepaymentCompletionState.Complete) {
                        break // if we've completed the prepayment, we are done - no need to process more completion requests.
                    }
                }
                // Only a success updates the stored state, and a failure never overwrites it.
                if (lastResponse is RemoteResponse.Success) {
                    prepaymentJobCache.updatePrepayment(prepaymentId, lastResponse.value)
                }
                (lastResponse as? RemoteResponse.Failure)?.run { ShowErrorNavigationKey(title, message) }
            }

            // withContext waits for its launched child. Any requests still queued after a Complete
            // break are removed and sent before this method returns, and their responses are
            // discarded.
            withContext(coroutineContext) {
                launch {
                    completionRequests.remove(prepaymentId)?.forEach { prepaymentApi.updatePrepayment(it) }
                }
            }
            return job
        }

        // On success, side effects run before the response is returned unchanged. These are the
        // post-transaction ad when behavior data exists, plus saving each expense and adding it to
        // the current user's local balance.
        private suspend fun runCompletePrepayment(completePrepaymentData: CompletePrepaymentData): RemoteResponse<PrepaymentCompletionResult> {
            val apiResponse = prepaymentApi.updatePrepayment(completePrepaymentData)
            if (apiResponse is RemoteResponse.Success) {
                apiResponse.value.apply {
                    behavior?.data?.let {
                        UIUtilities.handlePostTransactionFullScreenAd(it, dataManager, behavior.elapsedTimeInSeconds)
                    }
                    expenses?.forEach { newExpense ->
                        dataManager.saveExpense(newExpense)
                        newExpense.addExpenseToLocalBalance(dataManager.currentUser?.id)
                    }
                    // This runs once per response whenever the expense list is non-null, even when
                    // it is empty.
                    expenses?.let { dataManager.updateData(true) }
                }
            }
            return apiResponse
        }

        override suspend fun invoke(prepaymentId: Long, activityResult: Int, serviceData: Intent?): ShowErrorNavigationKey? {
            val completionRequest = prepaymentJobCache.processIntentResult(prepaymentId, activityResult, serviceData)
            // The request is appended rather than replacing earlier ones, so requests arriving for
            // the same id are processed in arrival order.
            completionRequests.getOrPut(prepaymentId) { mutableListOf() } += completionRequest

            return processCompletionRequestsForPrepayment(prepaymentId)
        }
    }
}
