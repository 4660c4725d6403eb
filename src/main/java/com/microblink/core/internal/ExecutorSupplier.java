/*
 * Hands out one lazily created, process-wide ExecutorSupplier through double-checked locking on
 * lock, with instance declared volatile so other threads see a fully built object. io() returns
 * one cached thread pool for background work, and main() returns the main-thread executor from
 * Play services tasks.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {

    public static final Object lock = new Object();
    public volatile static ExecutorSupplier instance;
    public final Executor cachedExecutor;

    public ExecutorSupplier() {
        this.cachedExecutor = Executors.newCachedThreadPool();
    }

    @NonNull
    public static ExecutorSupplier getInstance() {
        // Reading the volatile field once into a local lets the fast path skip the lock after the
        // instance exists.
        ExecutorSupplier tmp = instance;
        if (tmp == null) {
            synchronized (lock) {
                tmp = instance;
                if (tmp == null) {
                    instance = tmp = new ExecutorSupplier();
                }
            }
        }
        return tmp;
    }

    @NonNull
    public Executor io() {
        return cachedExecutor;
    }

    @NonNull
    public Executor main() {
        return TaskExecutors.MAIN_THREAD;
    }
}
