/*
 * Lazily creates one process-wide NetworkStatus_ bound to the application context. Every later
 * call returns that same instance and ignores the context it is given.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkStatus_
    extends NetworkStatus {

    private static NetworkStatus_ instance_;

    private Context appContext_;

    private NetworkStatus_(Context context) {
        super(context);
        appContext_ = context;
    }

    public static NetworkStatus_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared for the duration of construction and init_, then the
            // previous one is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NetworkStatus_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = appContext_;
    }

}
