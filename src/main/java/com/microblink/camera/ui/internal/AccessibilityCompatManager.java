/*
 * Lazily creates one process-wide instance that wraps the system AccessibilityManager and uses it
 * to send spoken announcement events. getInstance uses double-checked locking on a volatile field,
 * and the first caller's context fixes the application context for all later calls. annoucement
 * builds a TYPE_ANNOUNCEMENT event tagged with the given class name and the SDK's package name,
 * and sends it only while accessibility is enabled.
 */
package com.microblink.camera.ui.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;

public final class AccessibilityCompatManager {

    /**
     * The lint warning is suppressed because the static instance holds only the application
     * context, which the constructor takes.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AccessibilityCompatManager instance;
    private static final Object lock = new Object();

    @NonNull
    private AccessibilityManager manager;

    @NonNull
    private Context context;

    private AccessibilityCompatManager(@NonNull Context context) {
        // NOTE: never hold on to Activity
        this.context = context.getApplicationContext();
        manager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Double check locking get instance method
     */
    @NonNull
    public static AccessibilityCompatManager getInstance(@NonNull Context context) {
        // The volatile field is read once into a local, so the fast path takes no lock and returns
        // a fully constructed instance.
        final AccessibilityCompatManager inst = AccessibilityCompatManager.instance;
        if (inst != null) {
            return inst;
        }

        synchronized (lock) {
            // This is checked again under the lock because another thread may have created the
            // instance after the first read; the context passed by later callers is then ignored.
            if (AccessibilityCompatManager.instance == null) {
                AccessibilityCompatManager.instance = new AccessibilityCompatManager(context);
            }

            return AccessibilityCompatManager.instance;
        }
    }

    /**
     * Alerts user of a message.
     */
    public synchronized void annoucement(@NonNull Class<?> clazz, @NonNull String text) {
        try {
            // No event is built when accessibility is disabled, and any exception from building or
            // sending it is logged rather than thrown.
            if (!manager.isEnabled()) {
                return;
            }

            AccessibilityEvent event = AccessibilityEvent.obtain();

            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(clazz.getName());
            event.setPackageName(BlinkReceiptCoreSdk.packageName(context));
            event.getText().add(text);

            manager.sendAccessibilityEvent(event);
        } catch (Exception ex) {
            Timberland.e(ex);
        }
    }
}
