/*
 * Extends TourViewActivity with view binding, thread routing and an intent builder through the
 * AndroidAnnotations runtime, following the same onCreate order as the home screen but with no
 * extras or saved state. Setting the layout fires onViewChanged, which binds the tour pager and
 * its page indicator and then calls prepareTour. Drawer and profile updates are moved onto the
 * main thread, and avatar saving runs on a background executor. IntentBuilder_ launches this
 * activity from a context or from either kind of fragment.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TourViewActivity_
    extends TourViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and this activity registers as its listener during
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the registration in init_ attach to it; the previous
        // notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs while this notifier is still current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which triggers onViewChanged; the pager fields stay null until
        // then.
        setContentView(R.layout.tour_view);
    }

    /**
     * The cast is unchecked, so a wrong type only fails with ClassCastException at the assignment.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registration is needed here because this activity reads no extras and restores no
        // saved state.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so setting a layout again rebinds the pager
        // fields and calls prepareTour again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TourViewActivity_.IntentBuilder_ intent(Context context) {
        return new TourViewActivity_.IntentBuilder_(context);
    }

    public static TourViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TourViewActivity_.IntentBuilder_(fragment);
    }

    public static TourViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TourViewActivity_.IntentBuilder_(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned straight from the lookup with no null check, and prepareTour
        // runs right after them.
        tourPager = ((TourViewActivity.SlowViewPager) hasViews.internalFindViewById(R.id.tourPager));
        tourPageIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.tourPageIndicator));
        prepareTour();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 952 are ignored after the parent's handling.
        switch (requestCode) {
            case 952:
                refreshDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshDrawer() {
        // Runs at once on the main thread; from any other thread it is posted with a delay of 0
        // and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TourViewActivity_.super.refreshDrawer();
                }

            }, 0);
        }
    }

    @Override
    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TourViewActivity_.super.setupDrawer();
                }

            }, 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean avatarUpdateResult) {
        // This wrapper posts even when called on the main thread, so the parent call always runs
        // after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TourViewActivity_.super.handleAvatarUpdateResult(avatarUpdateResult);
            }

        }, 0);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TourViewActivity_.super.updateAccountHeaderImage(avatar);
                }

            }, 0);
        }
    }

    @Override
    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TourViewActivity_.super.updateProfileForUser(user);
                }

            }, 0);
        }
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // The parent's saveAvatar runs on a background thread and the caller returns at once; any
        // Throwable is sent to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TourViewActivity_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        })
        ;
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TourViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TourViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TourViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TourViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then Activity context.
            // The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
