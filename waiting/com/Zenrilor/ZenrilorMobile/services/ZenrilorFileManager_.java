/*
 * Each getInstance_ call yields a new ZenrilorFileManager with the injected data manager and, when
 * given an Activity, that activity as its root context. Error alerts are posted to the UI thread.
 * The two handoff downloads run on a background executor, with any throwable passed to the default
 * uncaught-exception handler instead of to the caller. The download methods therefore return
 * before the work runs, leaving the ProviderCallbacks argument as the route for results.
 */
package com.Zenrilor.ZenrilorMobile.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ZenrilorFileManager_
    extends ZenrilorFileManager
{

    private Context context_;

    private ZenrilorFileManager_(Context context) {
        context_ = context;
        init_();
    }

    public static ZenrilorFileManager_ getInstance_(Context context) {
        return new ZenrilorFileManager_(context);
    }

    private void init_() {
        dataManager = Injector.get().dataManager();
        // A non-Activity context only logs a warning and leaves the inherited context field
        // unchanged, so after rebinding to a non-Activity the earlier Activity stays set.
        if (context_ instanceof Activity) {
            context = ((Activity) context_);
        } else {
            Log.w("ZenrilorFileManager_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showErrorAlert(final String message) {
        // Queued for the UI thread with zero delay. ZenrilorFileManager_.super reaches the parent
        // implementation rather than this override, so the call does not loop back here.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ZenrilorFileManager_.super.showErrorAlert(message);
            }

        }, 0L);
    }

    @Override
    public void downloadReceiptForHandoff(final String urlPath, final File receipt, final String extension, final ProviderCallbacks callback) {
        // Runs the parent download off the calling thread with zero delay; calling super inside
        // the task avoids re-entering this override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ZenrilorFileManager_.super.downloadReceiptForHandoff(urlPath, receipt, extension, callback);
                } catch (Throwable e) {
                    // Failures are not returned to the caller; they are handed to the default
                    // uncaught-exception handler on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void downloadSpreadsheetForHandoff(final NamedObject relationship, final String path, final ProviderCallbacks callback) {
        // Same background pattern as downloadReceiptForHandoff, forwarding the relationship, path
        // and callback unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ZenrilorFileManager_.super.downloadSpreadsheetForHandoff(relationship, path, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
