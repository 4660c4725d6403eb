/*
 * Screen that receives an invite code and handles it once its layout is set. onCreate reads the
 * code from the intent extra and then from saved state, and inflates the layout; the resulting
 * onViewChanged calls handleInviteCode. Fetching invite data, joining a group and saving an avatar
 * run on BackgroundExecutor. Result handlers such as processGroupInviteData and
 * handleJoinGroupResponse are sent to the main thread. Drawer and profile updates run inline on
 * the main thread or are posted there from other threads. A nested builder creates the intent that
 * starts the screen with an invite code.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupInviteHandlingActivity_
    extends GroupInviteHandlingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key; the saved-state key for the same value is "inviteCode".
     */
    public final static String INVITE_CODE_EXTRA = "invite_code";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration during init_ and super.onCreate goes to this activity's notifier,
        // and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies onViewChanged, so handleInviteCode runs during onCreate,
        // after inviteCode has been taken from extras and saved state.
        setContentView(R.layout.activity_invite_handling_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are read before saved state, so a saved code still replaces the one from the
        // intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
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

    public static GroupInviteHandlingActivity_.IntentBuilder_ intent(Context context) {
        return new GroupInviteHandlingActivity_.IntentBuilder_(context);
    }

    public static GroupInviteHandlingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new GroupInviteHandlingActivity_.IntentBuilder_(supportFragment);
    }

    public static GroupInviteHandlingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new GroupInviteHandlingActivity_.IntentBuilder_(fragment);
    }

    private void injectExtras_() {
        // With no extras, inviteCode stays as it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("invite_code")) {
                inviteCode = extras_.getString("invite_code");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the invite code; if the key is missing, the previous code stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("inviteCode", inviteCode);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, so the value from the extra is kept.
        if (savedInstanceState == null) {
            return ;
        }
        // Replaces the value from the extra with the saved one, which is null if nothing was
        // stored under that key.
        inviteCode = savedInstanceState.getString("inviteCode");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 952 refreshes the drawer; other codes are left to the superclass.
        switch (requestCode) {
            case 952:
                refreshDrawer();
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        handleInviteCode();
    }

    @Override
    protected void refreshDrawer() {
        // Main-thread callers refresh the drawer directly; calls from other threads are posted
        // with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupInviteHandlingActivity_.super.refreshDrawer();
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
                    GroupInviteHandlingActivity_.super.setupDrawer();
                }

            }, 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteHandlingActivity_.super.handleAvatarUpdateResult(success);
            }

        }, 0);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap bmp) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(bmp);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupInviteHandlingActivity_.super.updateAccountHeaderImage(bmp);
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
                    GroupInviteHandlingActivity_.super.updateProfileForUser(user);
                }

            }, 0);
        }
    }

    @Override
    protected void handleJoinGroupResponse(final boolean success, final Long groupId) {
        // Always posted to the main thread, even from it; groupId is a Long that is passed on
        // unchanged, null included.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteHandlingActivity_.super.handleJoinGroupResponse(success, groupId);
            }

        }, 0);
    }

    @Override
    protected void processGroupInviteData(@Nullable final GroupInviteData data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteHandlingActivity_.super.processGroupInviteData(data);
            }

        }, 0);
    }

    @Override
    protected void saveAvatar(final Bitmap bmp) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteHandlingActivity_.super.saveAvatar(bmp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void getInviteData() {
        // Fetching invite data runs on a background thread, and the caller returns immediately;
        // any Throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteHandlingActivity_.super.getInviteData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void joinGroup(final Long groupId) {
        // groupId is final so the background task can capture it for the join.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteHandlingActivity_.super.joinGroup(groupId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupInviteHandlingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupInviteHandlingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupInviteHandlingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupInviteHandlingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Same starter order as the other builder: support fragment without options, then platform
         * fragment, then an Activity context for a result, and otherwise plain startActivity with
         * no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the code under "invite_code", the key that injectExtras_ reads.
         */
        public GroupInviteHandlingActivity_.IntentBuilder_ inviteCode(String inviteCode) {
            return super.extra("invite_code", inviteCode);
        }

    }

}
