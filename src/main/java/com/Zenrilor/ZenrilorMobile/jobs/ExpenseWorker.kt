/*
 * Runs one queued expense sync task as a WorkManager job. The task id comes in through the input
 * data, and the task is loaded from DataManager when the worker is built. doWork then picks a path
 * by task name: create or update the expense on the server, or delete or undelete it there. A
 * shared semaphore limits how many of these workers run at once. Every path ends in completeTask,
 * which clears the task, hands a server error to the task, or throws RetryThrowable;
 * resultForThrowable turns that throwable into a retry, and any other throwable into a permanent
 * failure reported to Crashlytics.
 */
package com.Zenrilor.ZenrilorMobile.jobs

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.PostAddExpenseData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import java.util.concurrent.Semaphore

class ExpenseWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        /**
         * The task id is stored under this key here and read back with a default of -1 when the
         * worker is built.
         */
        private const val KEY_TASK_ID = "key_task_id"

        /**
         * The same value is the default for runWithSemaphore's permits. Because the semaphore is
         * non-fair, waiting threads are not served in arrival order.
         */
        const val CONCURRENT_WORKERS = 8
        // Limits how many expense workers run at the same time.
        val runningWorkers = Semaphore(CONCURRENT_WORKERS, false)

        /**
         * The request carries only the task id; constraints, backoff and enqueueing are left to
         * whoever uses the builder.
         */
        fun getWorkRequestBuilder(task: ExpenseTask): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(ExpenseWorker::class.java)
                .setInputData(workDataOf(KEY_TASK_ID to task.id))
        }

        /**
         * Takes all the requested permits at once. Passing CONCURRENT_WORKERS waits until no
         * worker holds a permit, and it keeps new workers out while work runs.
         */
        fun runWithSemaphore(permits: Int, work: () -> Unit) {
            try {
                runningWorkers.acquire(permits)
                work()
            } finally {
                runningWorkers.release(permits)
            }
        }
    }

    private val dataManager: DataManager = Injector.get().dataManager()
    private val context: Context = Injector.get().applicationContext()
    private val eventTracking = Injector.get().eventTracking()

    private val taskId: Long = inputData.getLong(KEY_TASK_ID, -1)
    /**
     * Resolved once, at construction, so a task removed before the worker runs shows up as null.
     */
    private val task: ExpenseTask? = dataManager.getExpenseTaskForId(taskId)

    override fun doWork(): Result {
        // Checked before blocking on the semaphore; retry keeps the work scheduled instead of
        // dropping it.
        if (isStopped) {
            return Result.retry()
        }

        // Slam on the brakes
        runningWorkers.acquire()

        try {
            // Checked again because the acquire above may have blocked for a long time. Returning
            // here still reaches the finally that releases the permit.
            if (isStopped) {
                return Result.retry()
            }
            val task = this.task

            // A missing task, or one that is not READY, counts as nothing to do. Returning success
            // stops WorkManager from running it again.
            if (task == null || ExpenseTask.READY != task.status) {
                return Result.success()
            }

            periodicCrashlyticsLog("Running task", task.loggableDescription)

            // ADD is the only name that skips refresh(). The branches below are separate ifs, but
            // a task has a single name, so at most one of them runs.
            if (ExpenseTask.ADD != task.name) {
                task.expense.refresh()
            }
            if (ExpenseTask.ADD == task.name || ExpenseTask.UPDATE == task.name || ExpenseTask.IMAGE == task.name || ExpenseTask.DELETE_IMAGE == task.name) {
                updateExpense(task)
            }
            if (ExpenseTask.DELETE == task.name) {
                deleteExpense(task)
            }
            if (ExpenseTask.UNDELETE == task.name) {
                undeleteExpense(task)
            }
            // Any name not matched above also ends in success without a network call.
            return Result.success()
        } catch (throwable: Throwable) {
            // A RetryThrowable thrown by completeTask lands here and becomes a retry.
            // runAttemptCount is only logged.
            return resultForThrowable(throwable, runAttemptCount)
        } finally {
            runningWorkers.release()
        }
    }

    /**
     * The sensitive detail goes only to the local sync log; Crashlytics gets the plain message
     * with a prefix.
     */
    private fun periodicCrashlyticsLog(log: String, sensitiveLog: String? = null) {
        LogUtils.log(LogUtils.Kind.Sync, log, sensitiveLog)
        FirebaseCrashlytics.getInstance().log("ExpenseJob: $log")
    }

    private fun updateExpense(task: ExpenseTask) {
        val params = task.getServerParams(dataManager)
        // Empty params mean there is nothing to send, so the task is completed as a success with
        // no request.
        if (params.isEmpty()) {
            completeTask(task, null)
            return
        }

        val webRequestHandler = Injector.get().webRequestHandler()

        // Step 1: Check for a local file
        val fileUploader = webRequestHandler.prepareReceiptIfPresent(params)

        // Step 2: Flatten the object
        val requestParams = webRequestHandler.flattenObject(params)

        // Step 3: Do some networking and respond
        val result = if (ExpenseTask.ADD == task.name) {
            // ADD posts to create_expense. The other names post to update_expense/<server id>.
            Injector.get().webRequestHandler().doPost("create_expense", requestParams, fileUploader)
        } else {
            var expenseId = task.expense.expenseId
            if (null == expenseId) {
                // The expense may not have its server id yet; reload it.
                task.expense.refresh()
                expenseId = task.expense.expenseId
            }
            // If there is still no id after one refresh, the throw leads to a permanent failure,
            // not a retry.
            if (expenseId == null) {
                // This would be bad.
                throw EverythingIsBroken()
            }
            Injector.get().webRequestHandler().doPost("update_expense/$expenseId", requestParams, fileUploader)
        }

        // This is null when the response has no expenses entry or the entry is not a list.
        var expenses = result["expenses"] as? ArrayList<Expense?>

        var error = Injector.get().webRequestHandler().parseJsonForErrorMessage(result["errors"])
        // When the response has neither parsed errors nor expenses, the error falls back to
        // lastJsonErrorMessage and then to a generic string.
        if (error == null && expenses == null) {
            error = dataManager.lastJsonErrorMessage ?: context.getString(R.string.an_unknown_error_occured)
        }

        // An absent flag counts as false.
        val conflictDetected: Boolean = if (result["conflictDetected"] != null) result["conflictDetected"] as Boolean else false
        if (conflictDetected) {
            LogUtils.log(LogUtils.Kind.Sync, "Expense duplicate detected")
            // The first returned expense is taken as the server's copy. A local expense with the
            // same server id is deleted, and the error is cleared so the success branch saves the
            // server list.
            val dupeDetectedExpense = expenses!![0]!!
            val dupeExpense = dataManager.getExpenseForServerId(dupeDetectedExpense.expenseId)

            // Remove the client-side version of expense in order to sync the new detected server side Expense.
            if (dupeExpense != null) {
                dataManager.deleteExpense(dupeExpense)

                LogUtils.log(LogUtils.Kind.Sync, "Client side expense duplicate deleted")
            }
            error = null
        }

        if (!TextUtils.isEmpty(error)) {
            // On error the data update is flagged false, and completeTask below decides between a
            // retry and a final error.
            dataManager.updateData(false)
        } else {
            // Only the first returned expense takes the task's local id before saving; the others
            // are saved as returned.
            val updatedExpense = expenses!![0]!!
            // Now, give the expense we just got the id of the expense we just entered.
            updatedExpense.id = task.expenseId
            for (expense in expenses) {
                dataManager.saveExpense(expense!!)
            }
            val behaviorJson = result["behavior"] as? Map<String, Any>
            if (behaviorJson != null && task.taskCreatedAt != null) {
                // Seconds since the task was created. For example, a task created 90,500 ms ago
                // gives 90.
                val behaviorTime = (System.currentTimeMillis() - task.taskCreatedAt!!) / 1000
                UIUtilities.handlePostTransactionFullScreenAd(behaviorJson, dataManager, behaviorTime)
            }

            if (result.containsKey("modules")) {
                val moduleResultAsJSONString: String? = Utils.serializeJSONHash(result["modules"] as HashMap<String?, Any?>)
                if (moduleResultAsJSONString != null) {
                    // within_seconds is read from metadata. It falls back to 0 when metadata is
                    // missing, the key is missing, or the value is not a Long.
                    val within_seconds = (if ((result.containsKey("metadata")) &&
                            ((result["metadata"] as HashMap<String?, Any?>?) != null) &&
                            ((result["metadata"] as HashMap<String?, Any?>?)!!["within_seconds"]) != null)
                        ((result["metadata"] as HashMap<String?, Any?>).get("within_seconds") as? Long)
                    else null).let { it ?: 0L}

                    var timeOffset = 0L
                    if ((task.taskCreatedAt) != null) {
                        timeOffset = (System.currentTimeMillis() - task.taskCreatedAt!!) / 1000
                    }
                    (dataManager.addExpenseModuleResponse as MutableLiveData<PostAddExpenseData?>).postValue(PostAddExpenseData(moduleResultAsJSONString, within_seconds, timeOffset))
                }
            }
            // The upload is cleaned up only on the success path; the error branch leaves it as it
            // is.
            webRequestHandler.cleanupFileUpload(fileUploader)
            if (expenses[0]!!.isPayment) {
                LogUtils.log(LogUtils.Kind.Sync, "Payment saved successfully")
            } else {
                LogUtils.log(LogUtils.Kind.Sync, "Expense saved successfully")
            }
            dataManager.updateData(true)
        }
        completeTask(task, error)
    }

    private fun undeleteExpense(task: ExpenseTask) {
        deleteOrUndeleteExpense(task, "undelete")
    }

    private fun deleteExpense(task: ExpenseTask) {
        deleteOrUndeleteExpense(task, "delete")
    }

    private fun deleteOrUndeleteExpense(task: ExpenseTask, method: String) {
        val e: Expense = task.expense
        // With no server id there is no server copy to change, so the task completes as a success.
        if (e.expenseId == null) {
            // No server copy, nothing to send.
            completeTask(task, null)
        } else {
            val params: HashMap<String, Any?> = HashMap()
            // Dummy parameter for the request body.
            params["rando"] = "blank"

            // method builds the path, giving delete_expense/<id> or undelete_expense/<id>.
            val result = Injector.get().webRequestHandler().doPost("${method}_expense/${e.expenseId}", params, null)
            var success: Boolean? = result["success"] as Boolean?
            var error = Injector.get().webRequestHandler().parseJsonForErrorMessage(result["errors"])

            // A missing or false success with no parsed error falls back to lastJsonErrorMessage,
            // then to a generic message. A response with success true and no errors leaves error
            // null, so the task is cleared.
            if ((success == null || !success) && error == null) {
                error = dataManager.lastJsonErrorMessage
                if (error == null) {
                    error = context.getString(R.string.general_unknown_error)
                }
            }
            completeTask(task, error)
        }
    }

    private fun completeTask(task: ExpenseTask, error: String?) {
        if (!TextUtils.isEmpty(error)) {
            // Errors count as offline only when they exactly match one of three strings, with the
            // 502 message built from its template.
            if (error == context.getString(R.string.internet_connection_offline_error) || error == context.getString(R.string.downtime_error_message) || error == context.getString(R.string.an_unexpected_NUMBER_server_error_occured, "502")) {
                // Really offline.
                task.status = ExpenseTask.READY
                task.update()
                LogUtils.log(LogUtils.Kind.Sync, "5xx error while running", task.loggableDescription)
                FirebaseCrashlytics.getInstance().log("ExpenseWorker: Offline")
                dataManager.reportInternetOffline()

                // This is so the worker manager can control this.
                throw RetryThrowable()
            } else {
                // Any other error is final. It is tracked with the server id when present, or the
                // guid otherwise, and then passed to handleError. The task is not cleared here.
                val event: com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent = com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent("Expense: server returned error")

                if (task.expense.expenseId != null) {
                    event.setExpenseIdFromExpense(task.expense)
                } else {
                    event.setExpenseGuid(task.expense.guid)
                }

                eventTracking.logEvent(event)

                error?.let { periodicCrashlyticsLog(it) }
                task.handleError(error)
                return
            }
        }
        // Reached when error is null or empty.
        periodicCrashlyticsLog("Successfully completed task", task.loggableDescription)
        dataManager.clearExpenseTaskAfterDone(task)
    }

    // A temporary problem, generally server or network.
    private class RetryThrowable: Throwable()

    // A logical problem, means something is broken.
    private class EverythingIsBroken: RuntimeException()

    // Report a throwable in our task runner.
    // This could either be a temporary break or a permanent break.
    private fun resultForThrowable(t: Throwable, runCount: Int): Result {
        /**
         * Only RetryThrowable retries. Everything else, including EverythingIsBroken and
         * exceptions from the web calls, becomes a failure and is recorded in Crashlytics.
         */
        return when (t) {
            is RetryThrowable -> {
                LogUtils.log(LogUtils.Kind.Sync, "Temporary error in task", task?.loggableDescription ?: " unknown task")
                LogUtils.log(LogUtils.Kind.Sync, "Retrying with exponential backoff", "runCount $runCount")
                Result.retry()
            }
            else -> {
                LogUtils.log(LogUtils.Kind.Sync, "Permanent error in task", task?.loggableDescription ?: " unknown task")
                FirebaseCrashlytics.getInstance().log("Permanent error in task")
                FirebaseCrashlytics.getInstance().recordException(t)
                Result.failure()
            }
        }
    }
}
