/*
 * Creates threads that set their own Android scheduling priority before running the given work. If
 * setting the priority fails, the failure is logged and the work still runs.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {
    
    private int threadPriority;
    
    PriorityThreadFactory(int priority) {
        threadPriority = priority;
    
    }
    
    public Thread newThread(@NonNull final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-argument form changes the calling thread, so it has to run inside
                    // the new thread.
                    android.os.Process.setThreadPriority(threadPriority);
                } catch (Throwable t) {
                    Logger.e("Thread_Factory", t.toString());
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
    
}
