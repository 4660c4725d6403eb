/*
 * Sends one locally queued expense change to the server as a persistent job-queue job that needs a
 * network connection. The job stores only the task id. The data manager is injected after creation
 * or reload and is used to load the task. onRun sends an add, update, image, delete or undelete
 * request, and completeTask sorts the result. On success the task is cleared. Offline, maintenance
 * and 502 messages throw RetryThrowable, which shouldReRunOnThrowable turns into a delayed retry.
 * Any other exception cancels the job.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.ZenrilorApplication;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpenseJob extends Job {
    private static final int PRIORITY_EXPENSE = 1000;
    private Long taskId;
    /**
     * This field is not persisted with the job, so it is null until setDataManager is called.
     * Until then, getTask returns null.
     */
    private transient DataManager dataManager;

    public ExpenseJob(ExpenseTask task) {
        super(buildParamsForTask(task));
        taskId = task.getId();
    }

    private static Params buildParamsForTask(ExpenseTask task){
        Params params = new Params(PRIORITY_EXPENSE);
        // Grouping by expense id makes the queue run jobs for the same expense one at a time, in
        // order.
        params.groupBy(task.getExpenseId().toString());
        return params.requireNetwork().persist();
    }

    private ExpenseTask getTask() {
        if (dataManager == null){
            return null;
        }else{
            return dataManager.getExpenseTaskForId(taskId);
        }
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAdded() {
        if (getTask() != null){
            LogUtils.logSync("Added task", getTask().getLoggableDescription());
        }
    }

    @Override
    protected int getRetryLimit() {
        // The limit is set very high, so temporary failures keep retrying. The backoff below
        // controls how fast.
        return 10000;
    }

    @Override
    public void onRun() throws Throwable {
        try{
            ExpenseTask task = getTask();
            // A task that is missing or not in READY status finishes the job without any request.
            if (task == null || !task.getStatus().equals(ExpenseTask.READY)){
                // nothing to run
            }else {
                periodicCrashlyticsLog("Running task", task.getLoggableDescription());
                if (ExpenseTask.ADD.equals(task.getName()) || ExpenseTask.UPDATE.equals(task.getName()) || ExpenseTask.IMAGE.equals(task.getName())) {
                    updateExpense(task);
                }
                if (ExpenseTask.DELETE.equals(task.getName())) {
                    deleteExpense(task);
                }
                if (ExpenseTask.UNDELETE.equals(task.getName())) {
                    undeleteExpense(task);
                }
            }
        }catch(Throwable throwable){
            if (throwable instanceof RetryThrowable){
                // Temporary failures are reported only on run counts 9, 19, 29, 39 and 49. For
                // example, 19 % 10 is 9 and 19 < 50, so it is logged, but run 59 is not.
                if (((getCurrentRunCount()) % 10) == 9 && getCurrentRunCount() < 50){
                    Crashlytics.logException(throwable);
                }
            }else{
                Crashlytics.logException(throwable);
            }
            // re-throw
            throw throwable;
        }
    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        ExpenseTask task = getTask();
        if (task != null){
            try {
                LogUtils.logSync("Cancelled expense job", task.getLoggableDescription());
                // The job is being dropped, so local data is refreshed and the task gets a general
                // error message. completeTask then passes that message to the task's error
                // handler.
                dataManager.updateData(false);
                completeTask(task, getString(R.string.general_unknown_error));
            } catch (Throwable t) {
                // Any failure while cancelling, including a RetryThrowable from completeTask, is
                // turned into this unchecked exception.
                throw new EVERYTHING_IS_BROKEN();
            }
        }
    }

    // Note! If this returns CANCEL, onCancel(int cancelReason, @Nullable Throwable throwable) will be called.
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        RetryConstraint retryConstraint;
        if (throwable instanceof RetryThrowable){
            LogUtils.logSync("Temporary error in task", getTask() != null ? getTask().getLoggableDescription(): " unknown task");
            LogUtils.logSync("Retrying with exponential backoff", "runCount " + runCount);
            // After a recent pull-to-refresh the retry comes after 2 seconds instead of the
            // backoff.
            if (dataManager.didUserPullToRefreshRecently()){
                LogUtils.logSync("User pulled to refresh recently, so retrying immediately");
                retryConstraint = new RetryConstraint(true);
                retryConstraint.setNewDelayInMs(2000L);
            }else{
                // Exponential backoff starts from 1000 ms. Once runCount passes 12 it is replaced
                // by a fixed 3,600,000 ms, which is one hour.
                retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
                final int maxBackoff = 12;
                if (runCount > maxBackoff){
                    // Set the backoff to an hour
                    retryConstraint.setNewDelayInMs(60000L*60);
                }
            }
            // Applying the delay to the group also holds back later jobs for the same expense.
            retryConstraint.setApplyNewDelayToGroup(true);
            LogUtils.logSync("Retry constraint delay", Long.toString(retryConstraint.getNewDelayInMs()));
        }else{
            LogUtils.logSync("Permanent error in task", getTask() != null ? getTask().getLoggableDescription(): " unknown task");
            Crashlytics.log("Permanent error in task");
            Crashlytics.logException(throwable);
            // CANCEL makes the queue call onCancel.
            retryConstraint = RetryConstraint.CANCEL;
        }
        return retryConstraint;
    }

    private void updateExpense(ExpenseTask task) throws Throwable {
        Map<String,Object> params = task.getServerParams(dataManager);

        // if there are zero params, this job should be automatically marked as done
        if (params.size() > 0) {
            WebRequestHandler handler = Injector.get().webRequestHandler();

            // The receipt is prepared from the nested params before they are flattened into string
            // pairs for the POST.
            WebRequestHandler.FileUpload fileUpload = handler.prepareReceiptIfPresent(params);

            Map<String, String> flattenedParams = handler.flattenObject(params);

            Map<String, Object> rsp;
            if (ExpenseTask.ADD.equals(task.getName())) {
                rsp = Injector.get().webRequestHandler().doPost("create_expense", flattenedParams, fileUpload);
            } else {
                // An update needs the server id. If it is missing, the expense is reloaded once,
                // and if the id is still null the job fails permanently.
                Long expenseId = task.getExpense().getExpenseId();
                if (expenseId == null) {
                    task.getExpense().refresh();
                    expenseId = task.getExpense().getExpenseId();
                    if (expenseId == null) {
                        // Never happen
                        throw new EVERYTHING_IS_BROKEN();
                    }
                }
                rsp = Injector.get().webRequestHandler().doPost("update_expense/" + expenseId, flattenedParams, fileUpload);
            }

            ArrayList<Expense> expenses = (ArrayList<Expense>)rsp.get("expenses");

            String errorMessage = Injector.get().webRequestHandler().parseJsonForErrorMessage(rsp.get("errors"));

            // A response with neither errors nor expenses falls back to the data manager's last
            // JSON error, and then to a generic message.
            if (errorMessage == null && expenses == null){
                // Unknown error, let's get the old one.
                errorMessage = dataManager.getLastJsonErrorMessage();
                if (errorMessage == null){
                    errorMessage = getString(R.string.an_unknown_error_occured);
                }
            }

            if (!TextUtils.isEmpty(errorMessage)) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("error", errorMessage);
                FlurryAgent.logEvent("Expense save fail", eventParams);
                // On failure local data is refreshed with false, and completeTask below decides
                // whether to retry or hand the error to the task.
                dataManager.updateData(false);
            } else {
                Expense returnedExpense = expenses.get(0);
                // The first returned expense takes the task's expense id before every returned
                // expense is saved locally.
                returnedExpense.setId(task.getExpenseId());

                for (Expense e : expenses) {
                    dataManager.saveExpense(e);
                }
                // The upload is cleaned up only on success, so a retry can send it again.
                handler.cleanupFileUpload(fileUpload);

                EventTracking eventTracking = Injector.get().eventTracking();

                if (returnedExpense.isPayment()) {
                    LogUtils.logSync("Payment saved successfully");
                    eventTracking.logEvent("Payment saved successfully");
                } else {
                    LogUtils.logSync("Expense saved successfully");
                    eventTracking.logEvent("Expense saved successfully");
                }

                dataManager.updateData(true);
            }
            completeTask(task, errorMessage);
        }else{
            completeTask(task, null);
        }
    }

    private void deleteOrUndeleteExpense(ExpenseTask task, boolean isUndelete) throws RetryThrowable {
        String deleteUrl = "delete";
        if (isUndelete) {
            deleteUrl = "undelete";
        }
        Expense expense = task.getExpense();
        if (expense.getExpenseId() != null){
            Map<String, String> params = new HashMap<>();
            // The request carries one fixed parameter; the expense id goes in the path, as
            // delete_expense/<id> or undelete_expense/<id>.
            params.put("rando", "blank");
            Map<String,Object> rsp = Injector.get().webRequestHandler().doPost(deleteUrl + "_expense/" + expense.getExpenseId(), params, (WebRequestHandler.FileUpload) null);
            // A missing success flag counts as failure.
            Boolean success = rsp.get("success") == null ? false : (Boolean)rsp.get("success");
            String errorMessage = Injector.get().webRequestHandler().parseJsonForErrorMessage(rsp.get("errors"));
            if (!success && errorMessage == null){
                // Unknown error, let's get the old one.
                errorMessage = dataManager.getLastJsonErrorMessage();
                if (errorMessage == null){
                    errorMessage = getString(R.string.general_unknown_error);
                }
            }
            completeTask(task, errorMessage);
        }else{
            // No server id, so there is nothing to send to the server
            completeTask(task, null);
        }
    }

    private void deleteExpense(ExpenseTask task) throws RetryThrowable {
        deleteOrUndeleteExpense(task, false);
    }

    private void undeleteExpense(ExpenseTask task) throws RetryThrowable {
        deleteOrUndeleteExpense(task, true);
    }

    private void completeTask(ExpenseTask task, String errorMessage) throws RetryThrowable {
        // Null and empty messages both count as success.
        if (!TextUtils.isEmpty(errorMessage)){
            // Offline, maintenance and 502 errors are temporary and get retried; any other error is handed to the task

            boolean retry = errorMessage.equals(ZenrilorApplication.getInstance().getString(R.string.internet_connection_offline_error)) ||
                    errorMessage.equals(ZenrilorApplication.getInstance().getString(R.string.zenrilor_is_temporarily_down_for_maintenance)) ||
                    errorMessage.equals(ZenrilorApplication.getInstance().getString(R.string.an_unexpected_NUMBER_server_error_occured, "502"));

            if (!retry) {
                periodicCrashlyticsLog(errorMessage);
                // Non-retryable errors go to the task with the context and the current user's id.
                task.handleError(dataManager.getContext(), errorMessage, dataManager.getCurrentUser().getId());
            }else{
                // The task is set back to READY and saved, so the next run picks it up again
                // before RetryThrowable is thrown.
                task.setStatus(ExpenseTask.READY);
                task.update();
                LogUtils.logSync("5xx error while running", task.getLoggableDescription());
                Crashlytics.log(Log.DEBUG, "ExpenseJob", "Offline");
                dataManager.reportInternetOffline();
                throw new RetryThrowable();
            }
        } else {
            periodicCrashlyticsLog("Successfully completed task", task.getLoggableDescription());
            dataManager.clearExpenseTaskAfterDone(task);
        }
    }

    private void periodicCrashlyticsLog(String message){
        periodicCrashlyticsLog(message, null);
    }

    /**
     * The second part goes only to LogUtils; Crashlytics gets just the message at debug level.
     */
    private void periodicCrashlyticsLog(String message, String secondPart){
        LogUtils.logSync(message, secondPart);
        Crashlytics.log(Log.DEBUG, "ExpenseJob", message);
    }

    /**
     * Marker for temporary failures. It extends Throwable, so it passes through onRun's throws
     * Throwable.
     */
    private static class RetryThrowable extends Throwable {
    }

    private static class EVERYTHING_IS_BROKEN extends RuntimeException {
    }

    private String getString(int resId) {
        return ZenrilorApplication.getInstance().getString(resId);
    }
}
