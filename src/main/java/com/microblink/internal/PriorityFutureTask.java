package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.FutureTask;

/**
 * Priority based {@link FutureTask}
 */
public class PriorityFutureTask
        extends FutureTask<PriorityRunnable>
        implements Comparable<PriorityFutureTask> {

    private final PriorityRunnable runnable;

    PriorityFutureTask(@NonNull final PriorityRunnable runnable) {
        // The result is null, so get() yields null once the runnable finishes.
        super(runnable, null);
        this.runnable = runnable;
    }

    @Override
    public int compareTo(@NonNull PriorityFutureTask other) {
        // tasks with a higher priority ordinal are placed at the front of the queue
        int firstOrdinal = other.runnable.priority().ordinal();
        int secondOrdinal = runnable.priority().ordinal();

        // Ordinals are small and non-negative, so the subtraction cannot overflow. Equal
        // priorities compare as 0, and a priority queue does not keep them in FIFO order.
        return firstOrdinal - secondOrdinal;
    }

    @NonNull
    @Override
    public String toString() {
        return "PriorityFutureTask{" +
                "runnable=" + runnable +
                '}';
    }
}
