// Stand-in for the BlinkReceipt SDK's PriorityRunnable: a task with the priority its executor orders it by.
package com.microblink.internal;

public abstract class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority priority() { return priority; }
}
