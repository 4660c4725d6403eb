/*
 * Base class for queued jobs that turns a network flag and an optional delay into job-queue Params
 * at normal priority, and turns off retries when a job throws. The cancel and added hooks are
 * empty, so subclasses do not need to implement them.
 */
package com.Zenrilor.ZenrilorMobile.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public abstract class BackgroundJob extends Job {
    public BackgroundJob() {
        this(false);
    }

    public BackgroundJob(boolean requiresNetwork) {
        this(requiresNetwork, 0 /* delaySeconds*/);
    }

    public BackgroundJob(boolean requiresNetwork, double delaySeconds) {
        super(buildParams(requiresNetwork, delaySeconds, Priority.NORMAL));
    }

    private static Params buildParams(boolean requiresNetwork, double delaySeconds, int priority) {
        Params params = new Params(priority);
        if (requiresNetwork) {
            params.requireNetwork();
        }

        // A zero or negative delay leaves the job undelayed.
        if (delaySeconds > 0) {
            // Seconds become whole milliseconds by truncation, e.g. 1.5 gives 1500 and 0.0004
            // gives 0.
            params.delayInMs((long)(delaySeconds * 1000));
        }

        return params;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onAdded() {

    }

    // Control retry behavior
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means a job that throws is not run again.
        return false;
    }
}
