/*
 * Extends InviteHandlingActivity so its invite code and invite URI come from the launching intent
 * or saved state, and so selected parent methods run on a fixed thread. onCreate installs its own
 * view-change notifier around the parent's onCreate and then sets the layout; that fires
 * onViewChanged, which calls handleInviteCode once views exist. getInviteData, mergeAccounts and
 * saveAvatar are pushed to a background executor, while processInviteData,
 * handleMergeAccountsResponse and handleAvatarUpdateResult are always posted to the main thread,
 * so they can be called from those background tasks. IntentBuilder_ writes the two extras that
 * injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.InviteData;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteHandlingActivity_
    extends InviteHandlingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared keys for the intent extras, the builder setters and the saved-state bundle.
     */
    public final static String INVITE_CODE_EXTRA = "invite_code";
    public final static String INVITE_URI_EXTRA = "invite_uri";
    /**
     * Fired by every setContentView overload; this activity is its only listener registered here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so it has to run while this instance's
        // notifier is installed; the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged and so handleInviteCode, after the parent's onCreate is done and
        // both invite fields are filled.
        setContentView(R.layout.activity_invite_handling_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        // Saved values replace injected ones; a missing key leaves invite_code or invite_uri null.
        restoreSavedInstanceState_(savedInstanceState);
        // Registration only matters when the notifier fires in setContentView, so placing it after
        // the field loads does not affect them.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field changes only when its key is present, so a partial intent keeps the other
            // earlier value.
            if (extras_.containsKey(INVITE_CODE_EXTRA)) {
                invite_code = extras_.getString(INVITE_CODE_EXTRA);
            }
            if (extras_.containsKey(INVITE_URI_EXTRA)) {
                // Read as a Parcelable to match invite_uri in IntentBuilder_, which stores a Uri.
                invite_uri = extras_.getParcelable(INVITE_URI_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step with a replacement intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(INVITE_CODE_EXTRA, invite_code);
        // The URI goes in as a Parcelable under the same key as the extra, so
        // restoreSavedInstanceState_ reads it back the same way.
        savedInstanceState.putParcelable(INVITE_URI_EXTRA, invite_uri);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        invite_code = savedInstanceState.getString(INVITE_CODE_EXTRA);
        invite_uri = savedInstanceState.getParcelable(INVITE_URI_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 952 adds a drawer refresh after the parent's own handling.
        if (requestCode == 952) {
            refreshDrawer();
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every setContentView call, so setting content again re-runs handleInviteCode.
        handleInviteCode();
    }

    protected void refreshDrawer() {
        // Inline on the main thread, else posted there with zero delay; setupDrawer,
        // updateAccountHeaderImage and updateProfileForUser follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteHandlingActivity_.super.refreshDrawer();
                }

            }
            , 0);
        }
    }

    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteHandlingActivity_.super.setupDrawer();
                }

            }
            , 0);
        }
    }

    protected void handleAvatarUpdateResult(final boolean didSuccessfullySavePicture) {
        // Always posted, even from the main thread, so the parent's handler runs on a later loop
        // pass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteHandlingActivity_.super.handleAvatarUpdateResult(didSuccessfullySavePicture);
            }

        }
        , 0);
    }

    protected void updateAccountHeaderImage(final Bitmap image) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(image);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteHandlingActivity_.super.updateAccountHeaderImage(image);
                }

            }
            , 0);
        }
    }

    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    InviteHandlingActivity_.super.updateProfileForUser(user);
                }

            }
            , 0);
        }
    }

    protected void processInviteData(@Nullable final InviteData inviteData) {
        // Always posted; a null inviteData is passed to the parent unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteHandlingActivity_.super.processInviteData(inviteData);
            }

        }
        , 0);
    }

    protected void handleMergeAccountsResponse(final boolean didSuccessfullyMergeAccount) {
        // Posted like processInviteData, so the merge result is handled on the main thread
        // whichever thread reports it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InviteHandlingActivity_.super.handleMergeAccountsResponse(didSuccessfullyMergeAccount);
            }

        }
        , 0);
    }

    protected void saveAvatar(final Bitmap image) {
        // Returns at once; the parent's work runs on a BackgroundExecutor thread, and any
        // Throwable goes to the process default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InviteHandlingActivity_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    protected void getInviteData() {
        // Same background dispatch, so the caller on the main thread is not blocked while invite
        // data is fetched.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InviteHandlingActivity_.super.getInviteData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    protected void mergeAccounts() {
        // Same background dispatch for the merge; its outcome is not returned here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InviteHandlingActivity_.super.mergeAccounts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Launcher for this activity; the static intent factories create it and startForResult decides
     * where the result returns.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteHandlingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InviteHandlingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so it receives the
            // result.
            super(fragment.getActivity(), InviteHandlingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InviteHandlingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // any other context starts the activity plainly and the request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        public InviteHandlingActivity_.IntentBuilder_ invite_code(String invite_code) {
            return super.extra(INVITE_CODE_EXTRA, invite_code);
        }

        public InviteHandlingActivity_.IntentBuilder_ invite_uri(Uri invite_uri) {
            // Stored as a Parcelable extra under the key injectExtras_ reads into invite_uri.
            return super.extra(INVITE_URI_EXTRA, invite_uri);
        }

    }

}
