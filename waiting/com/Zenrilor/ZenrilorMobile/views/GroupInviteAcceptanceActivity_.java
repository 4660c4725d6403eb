/*
 * Screen that shows a group invite's data and its members list. At creation it reads the invite
 * data and invite code from intent extras, then from saved state if there is any, and inflates its
 * layout. Making onViewChangedNotifier_ the current notifier around super.onCreate scopes listener
 * registration to this instance. setContentView then triggers onViewChanged, which looks up the
 * views, wires the join button and calls updateViewsWithInviteData. Drawer, avatar, profile and
 * response-handling calls are moved to the main thread, while avatar saving, joining and account
 * merging run on BackgroundExecutor. A nested builder creates the intent that starts the screen.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupInviteAcceptanceActivity_
    extends GroupInviteAcceptanceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys written by IntentBuilder_ and read by injectExtras_; the saved-state keys used
     * below are different strings.
     */
    public final static String GROUP_INVITE_CODE_EXTRA = "group_invite_code";
    public final static String INVITE_DATA_EXTRA = "invite_data";
    /**
     * Collects the listeners registered during init_ and is notified by each setContentView, which
     * leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered between this swap and the restore below go to this activity's
        // notifier, including any registered inside super.onCreate; restoring afterwards keeps
        // later registrations off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the fields from extras and saved state are
        // already in place when onViewChanged runs updateViewsWithInviteData.
        setContentView(R.layout.activity_group_invite_acceptance_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type is taken on trust, so a wrong type fails
        // with ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Extras are read first and saved state second, so a restored instance's values replace those
     * from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are rebound whichever form is used.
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

    public static GroupInviteAcceptanceActivity_.IntentBuilder_ intent(Context context) {
        return new GroupInviteAcceptanceActivity_.IntentBuilder_(context);
    }

    public static GroupInviteAcceptanceActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new GroupInviteAcceptanceActivity_.IntentBuilder_(supportFragment);
    }

    public static GroupInviteAcceptanceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new GroupInviteAcceptanceActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns whatever the layout holds for that id; the join button gets its
        // listener only when the view exists.
        membersList = ((RecyclerView) hasViews.internalFindViewById(R.id.group_invite_members_list));
        groupName = ((TextView) hasViews.internalFindViewById(R.id.group_name_text));
        groupCreatorName = ((TextView) hasViews.internalFindViewById(R.id.group_creator_name));
        groupAvatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.group_avatar));
        groupCreatorAvatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.group_creator_avatar));
        groupCreatorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.group_creator_layout));
        View view_join_group_button = hasViews.internalFindViewById(R.id.join_group_button);
        if (view_join_group_button!= null) {
            view_join_group_button.setOnClickListener(new GroupInviteAcceptanceActivity_.OnClickListener_());
        }
        // Runs after all the view fields above are assigned, so it can use both the views and the
        // injected invite data.
        updateViewsWithInviteData();
    }

    private void injectExtras_() {
        // With no extras, inviteData and groupInviteCode keep their values; a key that is present
        // with a null value sets its field to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("invite_data")) {
                inviteData = ((GroupInviteData) extras_.getParcelable("invite_data"));
            }
            if (extras_.containsKey("group_invite_code")) {
                groupInviteCode = extras_.getString("group_invite_code");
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
        // Saved under different keys from the intent extras; restoreSavedInstanceState_ reads
        // these same names back.
        outState.putParcelable("inviteData", inviteData);
        outState.putString("groupInviteCode", groupInviteCode);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, which leaves the intent extras in effect.
        if (savedInstanceState == null) {
            return ;
        }
        inviteData = ((GroupInviteData) savedInstanceState.getParcelable("inviteData"));
        groupInviteCode = savedInstanceState.getString("groupInviteCode");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 952 is handled here, by refreshing the drawer; other results go only
        // to the superclass.
        switch (requestCode) {
            case 952:
                refreshDrawer();
                break;
        }
    }

    @Override
    protected void refreshDrawer() {
        // Runs inline when already on the main thread; otherwise the call is handed to
        // UiThreadExecutor with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupInviteAcceptanceActivity_.super.refreshDrawer();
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
                    GroupInviteAcceptanceActivity_.super.setupDrawer();
                }

            }, 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean success) {
        // Unlike the drawer methods, this has no thread check and always goes through
        // UiThreadExecutor, even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteAcceptanceActivity_.super.handleAvatarUpdateResult(success);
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
                    GroupInviteAcceptanceActivity_.super.updateAccountHeaderImage(bmp);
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
                    GroupInviteAcceptanceActivity_.super.updateProfileForUser(user);
                }

            }, 0);
        }
    }

    @Override
    protected void handleJoinGroupResponse(final boolean success) {
        // Same always-posted pattern; success is final so that the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteAcceptanceActivity_.super.handleJoinGroupResponse(success);
            }

        }, 0);
    }

    @Override
    protected void handleMergeAccountsResponse(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupInviteAcceptanceActivity_.super.handleMergeAccountsResponse(success);
            }

        }, 0);
    }

    @Override
    protected void saveAvatar(final Bitmap bmp) {
        // Runs the superclass saveAvatar on BackgroundExecutor, so the caller returns at once; any
        // Throwable is passed to the default uncaught-exception handler rather than escaping
        // execute.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteAcceptanceActivity_.super.saveAvatar(bmp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void joinGroup() {
        // Same background pattern as saveAvatar, so the join work happens off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteAcceptanceActivity_.super.joinGroup();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void mergeUserInvite(final String selectedUserCode) {
        // selectedUserCode is final so the background task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GroupInviteAcceptanceActivity_.super.mergeUserInvite(selectedUserCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent that opens this screen and remembers which host started it, so a result
     * can be delivered back to that host.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupInviteAcceptanceActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupInviteAcceptanceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupInviteAcceptanceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupInviteAcceptanceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, platform fragment, then an
            // Activity context. A non-Activity context uses plain startActivity, so no result
            // comes back and requestCode goes unused. The support-fragment path does not pass
            // lastOptions.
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

        public GroupInviteAcceptanceActivity_.IntentBuilder_ inviteData(GroupInviteData inviteData) {
            // Stores the invite under the same key that injectExtras_ reads.
            return super.extra("invite_data", inviteData);
        }

        public GroupInviteAcceptanceActivity_.IntentBuilder_ groupInviteCode(String groupInviteCode) {
            return super.extra("group_invite_code", groupInviteCode);
        }

    }

    private class OnClickListener_
        implements View.OnClickListener
    {

        @Override
        public void onClick(View view_) {
            // A tap on the join button calls addNewPerson on the activity.
            GroupInviteAcceptanceActivity_.this.addNewPerson();
        }

    }

}
