/*
 * Keeps one application-wide PermissionsManager, created with the application context on the first
 * request. init_ then gives it preferences and the injected data manager. The notifier swap around
 * construction leaves the previous OnViewChangedNotifier in place once creation finishes, and
 * later calls skip all of this.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionsManager_
    extends PermissionsManager
{

    private Context context_;
    private static PermissionsManager_ instance_;

    private PermissionsManager_(Context context) {
        context_ = context;
    }

    public static PermissionsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PermissionsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Prefs_ is built from the stored application context, not from whatever context the first
        // caller passed.
        prefs = new Prefs_(context_);
        dataManager = Injector.get().dataManager();
    }

}
