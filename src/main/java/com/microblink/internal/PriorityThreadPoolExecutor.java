/*
 * A thread pool whose waiting tasks sit in a PriorityBlockingQueue, so they are taken in the
 * queue's ordering rather than in arrival order.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    
    PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, @NonNull TimeUnit unit, @NonNull ThreadFactory threadFactory) {
        // The queue is unbounded, so no thread beyond corePoolSize is ever started.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }
    
    @NonNull
    public Future<?> submit(Runnable task) {
        // The task must be a PriorityRunnable, or this cast throws ClassCastException.
        PriorityFutureTask futureTask = new PriorityFutureTask((PriorityRunnable) task);
        execute(futureTask);
        return futureTask;
    }
    
}
