/*
 * Wraps a job-queue JobManager behind BackgroundJobManager, and each of the five interface methods
 * hands its call to that manager. The constructor sets up a logger and an injector and sizes the
 * consumer pool. The injector puts back the dependencies that jobs do not persist. NetworkStatus
 * is passed in so that jobs needing the network wait until it is available.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.di.DependencyInjector;
import com.birbit.android.jobqueue.log.CustomLogger;

import javax.inject.Inject;

public class PersistentJobManager implements BackgroundJobManager {
    private JobManager jobManager;

    @Inject
    PersistentJobManager(final Context context, NetworkStatus networkStatus) {
        CustomLogger logger = new CustomLogger() {
            private static final String JOB_TAG = "ZENRILOR JOBS";

            @Override
            public boolean isDebugEnabled() {
                ApplicationInfo appInfo = context.getApplicationInfo();
                // Debug logging follows the app's FLAG_DEBUGGABLE bit.
                return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }

            @Override
            public void d(String text, Object... args) {
                Log.d(JOB_TAG, String.format(text, args));
            }

            @Override
            public void e(Throwable t, String text, Object... args) {
                // Errors that come with a throwable are logged only in debuggable builds. The
                // other log methods always write.
                if (isDebugEnabled()) {
                    Log.e(JOB_TAG, String.format(text, args), t);
                }
            }

            @Override
            public void e(String text, Object... args) {
                Log.e(JOB_TAG, String.format(text, args));
            }

            @Override
            public void v(String text, Object... args) {
                Log.v(JOB_TAG, String.format(text, args));
            }
        };

        DependencyInjector injector = new DependencyInjector() {
            @Override
            public void inject(Job job) {
                // The queue calls this for new and reloaded jobs. Other job types get nothing.
                if (job instanceof ExpenseJob){
                    ((ExpenseJob)job).setDataManager(Injector.get().dataManager());
                }else if (job instanceof RemoteDataRefreshJob){
                    ((RemoteDataRefreshJob)job).inject(Injector.get().applicationContext(), Injector.get().dataManager(), Injector.get().webRequestHandler());
                }
            }
        };

        // Consumers scale from zero up to three, with one consumer per pending job. For example,
        // five waiting jobs still get only three consumers.
        Configuration config = new Configuration.Builder(context)
                .id("zenrilor_job_manager")
                .minConsumerCount(0)
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(1)//1 jobs per consumer
                .consumerKeepAlive(1)
                .injector(injector)
                .customLogger(logger)
                .networkUtil(networkStatus)
                .build();
        jobManager = new JobManager(config);
    }

    @Override
    public void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }

    @Override
    public void start() {
        jobManager.start();
    }

    @Override
    public int count() {
        return jobManager.count();
    }

    @Override
    public void requestStop() {
        jobManager.stop();
    }

    @Override
    public void waitUntilIdle() {
        // Blocks the caller until the running consumers have finished.
        jobManager.waitUntilConsumersAreFinished();
    }
}
