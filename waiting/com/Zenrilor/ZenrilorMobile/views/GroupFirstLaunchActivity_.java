/*
 * Adds extra reading, state saving, view binding and thread dispatch to GroupFirstLaunchActivity.
 * Before the base onCreate runs, the show_tour extra and then any saved showTour value are copied
 * into the inherited field. After it, setting the layout makes onViewChanged bind
 * welcomeToZenrilor and the apartment, trip and skip buttons, wire their clicks and call
 * setupAppBar. Drawer and profile updates are moved onto the main thread and avatar saving onto a
 * background thread. IntentBuilder_ starts the screen with the show_tour extra.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupFirstLaunchActivity_
        extends GroupFirstLaunchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This key is for launching only; saved state uses the separate key "showTour", so the two
     * never overwrite each other in one bundle.
     */
    public static final String SHOW_TOUR_EXTRA = "show_tour";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this instance's notifier, and the previous notifier is
        // restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The widget fields stay null until this call triggers onViewChanged.
        setContentView(R.layout.group_first_launch_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Runs after the extras are read, so a recreated activity takes showTour from saved state
        // rather than from the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static GroupFirstLaunchActivity_.IntentBuilder_ intent(Context context) {
        return new GroupFirstLaunchActivity_.IntentBuilder_(context);
    }

    public static GroupFirstLaunchActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupFirstLaunchActivity_.IntentBuilder_(fragment);
    }

    public static GroupFirstLaunchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupFirstLaunchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        welcomeToZenrilor = ((TextView) hasViews.internalFindViewById(R.id.welcomeToZenrilor));
        apartmentButton = ((Button) hasViews.internalFindViewById(R.id.apartmentButton));
        tripButton = ((Button) hasViews.internalFindViewById(R.id.tripButton));
        // The skip button only needs a click handler, so it stays a local; any id absent from the
        // layout skips its handler.
        View view_skipButton = hasViews.internalFindViewById(R.id.skipButton);
        if (apartmentButton != null) {
            apartmentButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupFirstLaunchActivity_.this.apartmentButton();
                }
            });
        }
        if (tripButton != null) {
            tripButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupFirstLaunchActivity_.this.tripButton();
                }
            });
        }
        if (view_skipButton != null) {
            view_skipButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupFirstLaunchActivity_.this.skipButton();
                }
            });
        }
        // Called last, once the buttons and their handlers are in place.
        setupAppBar();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing extras bundle or key leaves showTour unchanged.
            if (extras_.containsKey(SHOW_TOUR_EXTRA)) {
                showTour = ((boolean) extras_.getBoolean(SHOW_TOUR_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "showTour" rather than SHOW_TOUR_EXTRA; restoreSavedInstanceState_ reads
        // the same literal, so the two must stay equal.
        outState.putBoolean("showTour", showTour);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false when the key is absent.
        showTour = ((boolean) savedInstanceState.getBoolean("showTour"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 952 triggers a drawer refresh.
        if (requestCode == 952) {
            refreshDrawer();
        }
    }

    @Override
    protected void refreshDrawer() {
        // Runs inline on the main thread; otherwise it is posted there with no delay and completes
        // after this call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupFirstLaunchActivity_.super.refreshDrawer();
                }
            }
            , 0);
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
                    GroupFirstLaunchActivity_.super.setupDrawer();
                }
            }
            , 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // Always posted, even from the main thread, so the base method runs on a later turn of the
        // main loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupFirstLaunchActivity_.super.handleAvatarUpdateResult(result);
            }
        }
        , 0);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupFirstLaunchActivity_.super.updateAccountHeaderImage(avatar);
                }
            }
            , 0);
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
                    GroupFirstLaunchActivity_.super.updateProfileForUser(user);
                }
            }
            , 0);
        }
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Runs the base save off the main thread, and errors go to the default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupFirstLaunchActivity_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GroupFirstLaunchActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, GroupFirstLaunchActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GroupFirstLaunchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupFirstLaunchActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an Activity
            // context; a non-Activity context just starts the activity and ignores requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes under "show_tour", the key that injectExtras_ reads through SHOW_TOUR_EXTRA.
         */
        public GroupFirstLaunchActivity_.IntentBuilder_ showTour(boolean showTour) {
            return super.extra("show_tour", showTour);
        }

    }

}
