/*
 * Lazily builds one shared set of three executors: a fixed-size pool whose threads run at
 * background priority and order queued work by priority, an executor that posts to the main
 * thread, and a cached pool for network calls. getInstance creates the set once through
 * double-checked locking on a volatile field, and every later call returns the same executors.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

/**
 * Supplier for all {@link Executor}'s.
 */
public final class ExecutorSupplier {

    /**
     * With 4 available processors this gives 2 * 4 + 1 = 9, used as both core and maximum size, so
     * the priority pool stays fixed at 9 threads.
     */
    private static final int DEFAULT_MAX_NUM_THREADS = 2 * Runtime.getRuntime().availableProcessors() + 1;
    private final Executor network;
    private final ThreadPoolExecutor priority;
    private final Executor main;
    private static volatile ExecutorSupplier sExecutorSupplier;
    private static final Object lock = new Object();

    /**
     * Singleton constructor, instance is created through double check locking.
     */
    private ExecutorSupplier() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(THREAD_PRIORITY_BACKGROUND);

        priority = new PriorityThreadPoolExecutor(
                DEFAULT_MAX_NUM_THREADS, DEFAULT_MAX_NUM_THREADS, 0,
                TimeUnit.MILLISECONDS, threadFactory);

        main = new MainThreadExecutor();
        network = Executors.newCachedThreadPool();
    }

    public static ExecutorSupplier getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (sExecutorSupplier == null) {
            synchronized (lock) {
                if (sExecutorSupplier == null) {
                    sExecutorSupplier = new ExecutorSupplier();
                }
            }
        }
        return sExecutorSupplier;
    }

    @NonNull
    public Executor main() {
        return main;
    }


    public Executor network() {
        return network;
    }

    @NonNull
    public ThreadPoolExecutor priority() {
        return priority;
    }
}
