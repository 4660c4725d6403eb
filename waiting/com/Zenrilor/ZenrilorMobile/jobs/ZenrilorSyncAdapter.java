/*
 * Runs as the Android sync adapter. Each sync asks DataManager to start a sync of the requested
 * type, then blocks until the background job manager is idle, so the sync does not end while jobs
 * are still running. The result written to SyncResult depends on whether any jobs remain queued,
 * and a cancelled sync asks the job manager to stop. Each constructor injects the dependencies
 * before any sync can run.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.crashlytics.android.Crashlytics;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ZenrilorSyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String AUTHORITY = "com.Zenrilor.ZenrilorMobile.content";
    public static final Account ACCOUNT = new Account("dummy_account", "com.zenrilor.datasync");
    public static final String SYNC_TYPE = "kSWSyncType";
    public static final String INVITE_CODE = "kSWInviteCode";
    private static final String TAG = "ZenrilorSync";
    @Inject
    DataManager dataManager;
    @Inject
    BackgroundJobManager jobManager;

    public ZenrilorSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Injector.get().inject(this);
    }

    public ZenrilorSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        Injector.get().inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Grab the sync type or assume it's a general all data sync
        int syncType = extras.getInt(SYNC_TYPE, 2);
        String inviteCode;
        // Only type 3 reads INVITE_CODE from the extras.
        if (syncType == 3) {
            // Grab the associated invite code
            inviteCode = extras.getString(INVITE_CODE);
        } else {
            // for all other kinds of syncs don't bother with the invite code
            inviteCode = null;
        }

        dataManager.runSync(syncType, inviteCode, true);

        // wait for all the jobs so that we don't exit the sync adapter while there are still jobs running
        Date date = new Date();
        try {
            // A failure while waiting is logged, and the sync goes on to the checks below.
            jobManager.waitUntilIdle();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        long diff = new Date().getTime() - date.getTime();
        diff = TimeUnit.MILLISECONDS.toSeconds(diff);
        // Waits over 300 seconds are reported together with the job count: a 301 second wait is
        // logged, a 300 second wait is not.
        if (diff > TimeUnit.MINUTES.toSeconds(5)) {
            Crashlytics.log(String.format(Locale.US, "Sync took %d seconds", diff));
            Crashlytics.log(String.format(Locale.US, "There were %d waiting jobs", jobManager.count()));
            Crashlytics.logException(new Exception("Long sync time"));
        }

        // Starts at 1, so if count throws, the sync is still treated as having pending work.
        int numOfWaitingJobs = 1;
        try {
            numOfWaitingJobs = jobManager.count();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (numOfWaitingJobs > 0) {
            // jobs are still waiting to run, so don't report success here
            syncResult.stats.numIoExceptions++;
        } else {
            syncResult.clear();
        }
    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // Stops queued work when the framework cancels this sync.
        jobManager.requestStop();
    }

}
