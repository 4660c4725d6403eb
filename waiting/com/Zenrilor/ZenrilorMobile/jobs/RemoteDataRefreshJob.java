/*
 * Refreshes locally stored account data from the server as a persisted background job that needs
 * the network. The constructor turns the manual flag and the group id into queue parameters.
 * inject supplies the context and the collaborators that onRun needs. onRun runs every refresh
 * behind one static lock and calls loadMainData, which builds an incremental request from the
 * stored last-updated date, fetches either expenses alone or the full data set, saves each part
 * through DataManager and drives an optional progress notification. When a run throws,
 * shouldReRunOnThrowable picks a short fixed delay after a recent pull-to-refresh and exponential
 * backoff otherwise.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper;
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RemoteDataRefreshJob extends Job {
    private static final int PRIORITY_REFRESH = 800;
    private static final String MANUAL_REFRESH_ID = "manual_refresh";
    /**
     * Static, so refresh jobs in the process run onRun one at a time, even when they are in
     * different groups or have no group.
     */
    private static final Object refreshJobLock = new Object();
    private String groupId;
    private boolean isManualRefresh;
    private boolean expensesOnly;
    private boolean showNotifications;
    private boolean backgroundSync;
    /**
     * Transient fields are left out of Java serialization, so a persisted job comes back without
     * them; inject must run before onRun or shouldReRunOnThrowable dereference them.
     */
    private transient Context context;
    private transient DataManager dataManager;
    private transient WebRequestHandler webRequestHandler;

    public RemoteDataRefreshJob(boolean isManualRefresh,
                                String groupId,
                                boolean expensesOnly,
                                boolean showNotifications,
                                boolean backgroundSync) {
        super(getParamsForRefreshJob(isManualRefresh, groupId));

        this.isManualRefresh = isManualRefresh;
        this.groupId = groupId;
        this.expensesOnly = expensesOnly;
        this.showNotifications = showNotifications;
        this.backgroundSync = backgroundSync;
    }

    public void inject(Context context, DataManager dataManager, WebRequestHandler webRequestHandler) {
        this.context = context;
        this.dataManager = dataManager;
        this.webRequestHandler = webRequestHandler;
    }

    /**
     * With a group id, jobs in that group run one after another and at most one instance per group
     * stays queued. Manual refreshes without a group share one single-instance id. Other refreshes
     * without a group get neither limit, so several of them may queue.
     */
    private static Params getParamsForRefreshJob(boolean isManualRefresh, String groupId) {
        Params params = new Params(PRIORITY_REFRESH)
                .requireNetwork()
                .persist();

        if (groupId != null) {
            params.groupBy(groupId);
            params.singleInstanceBy(groupId);
        } else if (isManualRefresh) {
            // keep at most one outstanding manual refresh job
            params.singleInstanceBy(MANUAL_REFRESH_ID);
        }

        return params;
    }

    @Override
    public void onAdded() {
        LogUtils.logSync("Added refresh job with params : \n" + getLoggableParamsDescription());
    }

    @Override
    public void onRun() throws Throwable {
        synchronized (refreshJobLock) {
            LogUtils.logSync("Refresh job running" + (groupId != null ? " for group id: " + groupId : ""));
            dataManager.onRefreshStarted();
            boolean wasUpdated = loadMainData();
            dataManager.updateData(wasUpdated);
            // An error message is only passed to onRefreshDone when the fetch failed and the
            // refresh was for the user, so a failed background refresh ends with null.
            String errorMessage = null;
            if (!wasUpdated && dataManager.isRefreshingForUser()) {
                errorMessage = dataManager.getLastJsonErrorMessage();
            }
            dataManager.onRefreshDone(errorMessage);
            LogUtils.logSync("Refresh job finished" + (groupId != null ? " for group id: " + groupId : ""));
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        LogUtils.logSync("Refresh job cancelled");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        RetryConstraint constraint;
        // A recent pull-to-refresh retries after a flat 2 seconds. Otherwise the delay grows with
        // runCount from a 1 second base, and from run 13 onward it is fixed at one hour; with
        // getRetryLimit returning 1000, a failing refresh keeps coming back hourly.
        if (dataManager.didUserPullToRefreshRecently()) {
            constraint = new RetryConstraint(true);
            constraint.setNewDelayInMs(2 * 1000L);
        } else {
            constraint = RetryConstraint.createExponentialBackoff(runCount, 1000L);
            // after 12 runs keep retrying with a 1 hour delay
            if (runCount > 12) {
                constraint.setNewDelayInMs(60 * 60 * 1000L);
            }
        }
        // The chosen delay is applied to the whole group, so other queued refreshes for the same
        // group wait as well.
        constraint.setApplyNewDelayToGroup(true);
        return constraint;
    }

    /**
     *
     * @return whether or not a network call to {@link WebRequestHandler#doGet(String, Map)}
     * was made started and successfully brought down data. This does not return whether or not this method
     * succeeded in saving the data
     */
    private boolean loadMainData() {
        SWMessagingServiceHelper messagingServiceHelpers = new SWMessagingServiceHelper(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = null;
        // The notification is an ongoing, indeterminate progress bar posted under
        // DataManager.LOADING_NOTIFICATION_ID, the id that every later update and cancel uses.
        if (showNotifications) {
            notificationBuilder = messagingServiceHelpers.getNotificationBuilderForChannel("background_sync_noti_channel",
                    context.getString(R.string._in_progress, context.getString(R.string.loading)),
                    context.getString(R.string.sync_in_progress));
            notificationBuilder.setOngoing(true).setProgress(0, 0, true);
            notificationManager.notify(DataManager.LOADING_NOTIFICATION_ID, notificationBuilder.build());
        }

        // Expense-only refreshes load notifications through a separate call, because only the
        // full-data branch below saves them from the response.
        if (expensesOnly || dataManager.shouldLoadAllNotifications()) {
            dataManager.loadNotifications();
        }

        Map<String, String> getParams = new HashMap<>();
        getParams.put("limit", "0");
        String lastServerDateAtDateAsString = dataManager.getLastUpdatedAtDateAsString();
        Date lastUpdatedAtDate = Utils.getDateFromServerString(lastServerDateAtDateAsString);

        // a last updated date more than 25 hours in the future is treated as corrupt
        Date fromZenrilorAckToBadDate = new Date(new Date().getTime() + 90000000L);
        // The epoch string is exempt from the check. Any other stored date that is not earlier
        // than now plus 25 hours is logged and replaced by a fixed older date. For example, with
        // the device at noon, a stored date of noon two days later triggers the reset. A date
        // equal to the cutoff also triggers it, because the test is not-before.
        if (!lastServerDateAtDateAsString.equals("1970-01-01T00:00:00Z")
                && !lastUpdatedAtDate.before(fromZenrilorAckToBadDate)) {
            Crashlytics.log("Unparsed last updated at date as string from server: " + dataManager.getUnparsedLastUpdatedAtDateAsString());
            Crashlytics.log("Parsed last updated at date as string from server: " + dataManager.getParsedLastUpdatedAtDateAsString());
            Crashlytics.log("Current time according to device in server format: " + Utils.getServerTimeStringFromDate(new Date()));
            Crashlytics.logException(new Exception("Date corruption exception"));
            Injector.get().eventTracking().logEvent("Non 2xxx last updated at date detected");
            lastServerDateAtDateAsString = "2010-01-01T00:00:00Z";
        }
        getParams.put("updated_after", lastServerDateAtDateAsString);
        if (this.backgroundSync) {
            getParams.put("background_sync", "true");
        }

        Map<String, Object> map;
        // Both endpoints get the same query parameters. Only the full-data response has its user,
        // friends, groups, notifications, A/B test and metadata parts read below.
        if (expensesOnly) {
            map = webRequestHandler.doGet("get_expenses", getParams);
        } else {
            map = webRequestHandler.doGet("get_main_data", getParams);
        }

        ArrayList parsedMainExpenses = (ArrayList) map.get("expenses");
        // When setupErrorIfPresent reports an error, the loading notification is removed and false
        // is returned before anything is saved.
        boolean error = dataManager.setupErrorIfPresent(map.get("errors"), parsedMainExpenses);
        if (error) {
            notificationManager.cancel(DataManager.LOADING_NOTIFICATION_ID);
            return false;
        }

        // These parts are saved before the expenses, so expense processing runs after the user,
        // friends and groups are stored.
        if (!expensesOnly) {
            Person mainUser = (Person) map.get("user");
            dataManager.saveCurrentUser(mainUser, true);
            dataManager.saveFriends((ArrayList) map.get("friends"));
            dataManager.saveGroups((ArrayList) map.get("groups"));
            dataManager.saveNotifications((ArrayList) map.get("notifications"));
            dataManager.saveABTestChoices((HashMap) map.get("ab_tests"));
            dataManager.saveMetadata((HashMap) map.get("metadata"));
        }

        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle(context.getString(R.string.processing_expenses));
            // More than 100 expenses also set a ticker that tells the user loading may take a
            // while. The notification is reposted so that the new title shows.
            if (parsedMainExpenses.size() > 100) {
                notificationBuilder.setTicker(context.getString(R.string.now_loading_expenses_wait));
            }
            notificationManager.notify(DataManager.LOADING_NOTIFICATION_ID, notificationBuilder.build());
        }

        // The builder is passed along, so saveExpenses can update the same notification; it is
        // null when notifications are off.
        dataManager.saveExpenses(parsedMainExpenses, notificationManager, notificationBuilder);

        if (notificationBuilder != null) {
            notificationBuilder.setProgress(0, 0, false).setContentText(context.getString(R.string._exclamation, context.getString(R.string.done)));
        }

        // The loading notification is also cancelled on the success path, whether or not it was
        // shown.
        notificationManager.cancel(DataManager.LOADING_NOTIFICATION_ID);
        return true;
    }

    /**
     * Used by onAdded to log the job's settings, one flag per line.
     */
    public String getLoggableParamsDescription() {
        return "isManualRefresh " + isManualRefresh + "\n" +
                "groupId " + groupId + "\n" +
                "expensesOnly " + expensesOnly + "\n" +
                "showNotifications " + showNotifications + "\n" +
                "backgroundSync " + backgroundSync + "\n";
    }

    @Override
    protected int getRetryLimit() {
        return 1000;
    }
}
