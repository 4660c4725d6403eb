/*
 * Lazily creates one process-wide EventTracking bound to the application context, injecting its
 * data manager and context before tracking is initialized. Later calls return that same instance
 * and ignore their context argument.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.di.Injector;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventTracking_
    extends EventTracking
{

    private Context context_;
    private static EventTracking_ instance_;

    private EventTracking_(Context context) {
        context_ = context;
    }

    public static EventTracking_ getInstance_(Context context) {
        if (instance_ == null) {
            // A null notifier is swapped in while the instance is built, and the previous one is
            // put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context rather than the caller's keeps the singleton from
            // holding on to an activity.
            instance_ = new EventTracking_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataManager = Injector.get().dataManager();
        context = context_;
        initalizeTracking();
    }

}
