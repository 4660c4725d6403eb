/*
 * Sends spoken announcements through the platform accessibility service from one process-wide
 * instance. getInstance creates that instance lazily, using double-checked locking on a private
 * lock object. The instance keeps the application context and the AccessibilityManager obtained
 * from it. annoucement builds a TYPE_ANNOUNCEMENT event and sends it only when accessibility is
 * enabled, and it logs any exception instead of throwing it.
 */
package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.microblink.ReceiptSdk;

public final class AccessibilityCompatManager {

    private static final String TAG = "AccessibilityCompatManager";

    @SuppressLint("StaticFieldLeak")
    private static volatile AccessibilityCompatManager instance;
    private static final Object lock = new Object();

    @NonNull
    private AccessibilityManager manager;

    @NonNull
    private Context context;

    private AccessibilityCompatManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.manager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AccessibilityCompatManager getInstance(@NonNull Context context) {
        // The volatile field is read into a local once, so calls after creation skip the lock; the
        // second check inside the lock stops two racing threads from each building an instance.
        AccessibilityCompatManager result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new AccessibilityCompatManager(context);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public synchronized void annoucement(@NonNull Class<?> clazz, @NonNull String message) {
        try {
            // Sending an event while the manager is disabled throws IllegalStateException, so the
            // method returns early here instead.
            if (!this.manager.isEnabled()) {
                Logger.i(TAG, "accessibility manager is not ready!");
                return;
            }

            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(clazz.getName());
            event.setPackageName(ReceiptSdk.packageName(this.context));
            // The message becomes the event's text, which is what the service speaks.
            event.getText().add(message);

            this.manager.sendAccessibilityEvent(event);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

}
