/*
 * Called once all queued jobs have finished.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

public interface IJobsDoneCallback {
    void allJobsFinished();
}
