/*
 * Extends the FriendshipSettings screen with view binding, intent-extra reading, state saving and
 * thread dispatch. Before the base onCreate runs, onCreate copies the friendshipId,
 * fromGroupSettings and groupId extras, and then any saved state, into the inherited fields. It
 * then sets the layout, which makes onViewChanged look up the widgets, attach click handlers and
 * call setupViews. Delete, update, resend and avatar saving are pushed to a background thread,
 * while result handlers and drawer or profile updates run on the main thread. IntentBuilder_ lets
 * callers fill the same extras and start the screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendshipSettings_
        extends FriendshipSettings
        implements HasViews, OnViewChangedListener {

    /**
     * These extra keys are also used as saved-state keys, and IntentBuilder_ writes them as
     * literal strings, so renaming one here without the other breaks the hand-off.
     */
    public static final String FRIENDSHIP_ID_EXTRA = "friendshipId";
    public static final String FROM_GROUP_SETTINGS_EXTRA = "fromGroupSettings";
    public static final String GROUP_ID_EXTRA = "groupId";
    /**
     * This notifier belongs to this instance: init_ registers the activity with it, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier as the current one so the registration in init_ lands
        // on it, then restores the previous notifier after the base onCreate so other screens are
        // not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the base class already sees the injected extras and
        // restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so the widget fields
        // stay null until this point.
        setContentView(R.layout.friendship_settings_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this lookup; before setContentView it finds nothing and returns null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first and saved state second, so after a recreation the saved values win
        // over the launching intent's; for example, a saved groupId of 5 replaces an extra of 3.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload fires the notifier again, so replacing the content view rebinds the
        // widgets and listeners and runs setupViews again.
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

    /**
     * Entry point for launching this screen: chain friendshipId, fromGroupSettings or groupId on
     * the returned builder, then start it.
     */
    public static FriendshipSettings_.IntentBuilder_ intent(Context context) {
        return new FriendshipSettings_.IntentBuilder_(context);
    }

    public static FriendshipSettings_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FriendshipSettings_.IntentBuilder_(fragment);
    }

    public static FriendshipSettings_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FriendshipSettings_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds widgets by id; an id missing from the layout leaves its field null, and the
        // matching click handler below is then skipped.
        nameText = ((TextView) hasViews.internalFindViewById(R.id.nameText));
        emailText = ((TextView) hasViews.internalFindViewById(R.id.emailText));
        avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatar));
        deleteFriend = ((Button) hasViews.internalFindViewById(R.id.deleteFriend));
        confirmedUserInfo = ((TextView) hasViews.internalFindViewById(R.id.confirmedUserInfo));
        // editFriendInfo and resendInvite are only needed for their click handlers, so they are
        // kept as locals rather than fields.
        View view_editFriendInfo = hasViews.internalFindViewById(R.id.editFriendInfo);
        View view_resendInvite = hasViews.internalFindViewById(R.id.resendInvite);
        if (emailText != null) {
            emailText.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FriendshipSettings_.this.emailText();
                }
            });
        }
        if (view_editFriendInfo != null) {
            view_editFriendInfo.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FriendshipSettings_.this.editFriendInfo();
                }
            });
        }
        if (view_resendInvite != null) {
            view_resendInvite.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FriendshipSettings_.this.resendInvite();
                }
            });
        }
        if (deleteFriend != null) {
            deleteFriend.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FriendshipSettings_.this.deleteFriend();
                }
            });
        }
        // Called after every field and listener is set, so setupViews can rely on them being
        // bound.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app-bar home button goes to home() and the event is consumed; every other item falls
        // through to the base class.
        if (item.getItemId() == android.R.id.home) {
            home();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle the fields keep their current values; a present key overwrites its
        // field, and a key mapped to null sets the Long fields to null.
        if (extras_!= null) {
            if (extras_.containsKey(FRIENDSHIP_ID_EXTRA)) {
                friendshipId = ((Long) extras_.getSerializable(FRIENDSHIP_ID_EXTRA));
            }
            if (extras_.containsKey(FROM_GROUP_SETTINGS_EXTRA)) {
                fromGroupSettings = ((boolean) extras_.getBoolean(FROM_GROUP_SETTINGS_EXTRA));
            }
            if (extras_.containsKey(GROUP_ID_EXTRA)) {
                groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again whenever a new intent is set, so the new intent's values replace
        // the old ones only for keys it contains.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Long fields are stored as Serializable, so a null id survives the save and restore.
        outState.putSerializable(FRIENDSHIP_ID_EXTRA, friendshipId);
        outState.putBoolean(FROM_GROUP_SETTINGS_EXTRA, fromGroupSettings);
        outState.putSerializable(GROUP_ID_EXTRA, groupId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A bundle without these keys yields null for both ids and false for fromGroupSettings,
        // overwriting whatever injectExtras_ set.
        friendshipId = ((Long) savedInstanceState.getSerializable(FRIENDSHIP_ID_EXTRA));
        fromGroupSettings = ((boolean) savedInstanceState.getBoolean(FROM_GROUP_SETTINGS_EXTRA));
        groupId = ((Long) savedInstanceState.getSerializable(GROUP_ID_EXTRA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 952 refresh the drawer; other codes are left to the base
        // class.
        if (requestCode == 952) {
            refreshDrawer();
        }
    }

    @Override
    protected void refreshDrawer() {
        // Runs at once when already on the main thread; otherwise it is posted there with no
        // delay, so the call returns before the drawer is refreshed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendshipSettings_.super.refreshDrawer();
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
                    FriendshipSettings_.super.setupDrawer();
                }
            }
            , 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // Unlike the drawer methods, this is posted even when called on the main thread, so it
        // never runs inline; handleDeleteResult and finishOperation work the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipSettings_.super.handleAvatarUpdateResult(result);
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
                    FriendshipSettings_.super.updateAccountHeaderImage(avatar);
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
                    FriendshipSettings_.super.updateProfileForUser(user);
                }
            }
            , 0);
        }
    }

    @Override
    protected void handleDeleteResult(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipSettings_.super.handleDeleteResult(success);
            }
        }
        , 0);
    }

    /**
     * Both flags are captured as final values and passed unchanged to the base method when the
     * main thread runs the task.
     */
    @Override
    protected void finishOperation(final boolean confirmation, final boolean refresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendshipSettings_.super.finishOperation(confirmation, refresh);
            }
        }
        , 0);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // The base saveAvatar runs on a background thread and this method returns at once; any
        // throwable is handed to the default uncaught-exception handler rather than lost inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipSettings_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void executeDelete() {
        // Same background hand-off as saveAvatar, so the caller returns before the delete has run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipSettings_.super.executeDelete();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void executeUpdate(final String firstName, final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The two strings are captured at call time and passed unchanged to the base
                    // update on the background thread.
                    FriendshipSettings_.super.executeUpdate(firstName, email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void executeResend() {
        // The resend also runs off the main thread, and its failures reach the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FriendshipSettings_.super.executeResend();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds intents that target this activity; the extra setters put values under the same keys
     * that injectExtras_ reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<FriendshipSettings_.IntentBuilder_> {

        /**
         * The matching constructor sets at most one of these, and startForResult checks them to
         * pick what starts the activity.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, FriendshipSettings_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), FriendshipSettings_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FriendshipSettings_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an Activity
            // context. A plain context cannot return a result, so it just starts the activity and
            // drops requestCode. The support-fragment path does not pass lastOptions.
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
         * The value is a boxed Long, so null may be passed and is read back as a null
         * friendshipId.
         */
        public FriendshipSettings_.IntentBuilder_ friendshipId(Long friendshipId) {
            return super.extra("friendshipId", friendshipId);
        }

        public FriendshipSettings_.IntentBuilder_ fromGroupSettings(boolean fromGroupSettings) {
            return super.extra("fromGroupSettings", fromGroupSettings);
        }

        public FriendshipSettings_.IntentBuilder_ groupId(Long groupId) {
            return super.extra("groupId", groupId);
        }

    }

}
