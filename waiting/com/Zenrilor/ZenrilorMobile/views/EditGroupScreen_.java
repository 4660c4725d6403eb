/*
 * Wraps EditGroupScreen as the concrete activity: it binds the group-members list and the menu
 * actions, fills groupId, groupName and groupType from intent extras and saved state, and moves
 * selected base-class work onto the right thread. onCreate registers this instance on its own
 * OnViewChangedNotifier, reads extras and then saved state, and runs the base onCreate. Only then
 * does it set the layout, and that setContentView call fires onViewChanged to bind the
 * RecyclerView and call setViewState. IntentBuilder_ and the static intent methods build the
 * launching Intent with the same keys injectExtras_ reads. UI-facing overrides run on the main
 * thread, while data operations are queued on BackgroundExecutor.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditGroupScreen_
    extends EditGroupScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys written by IntentBuilder_ and read back by injectExtras_ through the same literal
     * strings. onSaveInstanceState uses different keys such as "groupName", so renaming one set
     * does not touch the other.
     */
    public final static String GROUP_ID_EXTRA = "groupId";
    public final static String GROUP_NAME_EXTRA = "group_name";
    public final static String GROUP_TYPE_EXTRA = "group_type";
    /**
     * Notifier owned by this activity. Every setContentView overload calls it, so this activity,
     * as the registered listener, rebinds its views after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ and the base onCreate run, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, once fields hold their values from extras and saved state, so onViewChanged
        // and setViewState see the final values. No view here is bound yet while the base onCreate
        // runs.
        setContentView(R.layout.add_groups_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T. If it does not match the real view
        // class, a ClassCastException is thrown where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are applied first and saved state second, so a restored value wins. For example,
        // launched with groupId 5 and recreated with saved groupId 7, the field ends at 7.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the base call, so the new hierarchy is already attached when
        // onViewChanged looks up views.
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
     * The Intent Builder for the {@link EditGroupScreen} activity
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditGroupScreen_.IntentBuilder_>
    {

        /**
         * The constructor used decides which of these is set, and at most one is. Both stay null
         * for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditGroupScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as context, so the fragment must already be
            // attached. The fragment is also kept so that the result is delivered to it.
            super(fragment.getActivity(), EditGroupScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditGroupScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries each starter in order: support fragment, then platform fragment, then an
            // Activity context. Otherwise it falls back to a plain startActivity that drops
            // requestCode, so no result returns. The support-fragment branch passes no options
            // bundle.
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

        public EditGroupScreen_.IntentBuilder_ groupId(Long groupId) {
            // Stored as a boxed Long, so injectExtras_ reads it back with getSerializable and a
            // Long cast.
            return super.extra(GROUP_ID_EXTRA, groupId);
        }

        public EditGroupScreen_.IntentBuilder_ groupName(String groupName) {
            return super.extra(GROUP_NAME_EXTRA, groupName);
        }

        public EditGroupScreen_.IntentBuilder_ groupType(String groupType) {
            return super.extra(GROUP_TYPE_EXTRA, groupType);
        }

    }

    public static EditGroupScreen_.IntentBuilder_ intent(Context context) {
        return new EditGroupScreen_.IntentBuilder_(context);
    }

    public static EditGroupScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditGroupScreen_.IntentBuilder_(supportFragment);
    }

    public static EditGroupScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new EditGroupScreen_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs each time setContentView fires the notifier. It binds the members list first, so
        // setViewState can use it.
        this.groupMembersRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.group_members_recyclerview));
        setViewState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the save menu before deferring to the base class, and the base class's return
        // value decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the home and done items and returns true for them. Every other item falls
        // through to the base handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                home();
                return true;
            case R.id.doneAction:
                doneAction();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A null extras bundle changes nothing. Otherwise only keys that are present overwrite
        // their fields, and missing keys keep the current values.
        if (extras_!= null) {
            if (extras_.containsKey("groupId")) {
                // Cast back from Serializable. A non-Long value stored under this key would throw
                // ClassCastException here.
                groupId = ((Long) extras_.getSerializable("groupId"));
            }
            if (extras_.containsKey("group_name")) {
                groupName = extras_.getString("group_name");
            }
            if (extras_.containsKey("group_type")) {
                groupType = extras_.getString("group_type");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras after the intent is replaced, so for every key the new intent carries,
        // the fields follow the newest intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves five fields. isSimplifyDebtsEnabled and groupInviteCode have no intent extra, so
        // only this path carries them across recreation.
        outState.putSerializable("groupId", groupId);
        outState.putBoolean("isSimplifyDebtsEnabled", isSimplifyDebtsEnabled);
        outState.putString("groupName", groupName);
        outState.putString("groupType", groupType);
        outState.putString("groupInviteCode", groupInviteCode);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Once the bundle is non-null, every field is overwritten even when its key is missing:
        // getString then gives null and getBoolean gives false.
        groupId = ((Long) savedInstanceState.getSerializable("groupId"));
        isSimplifyDebtsEnabled = savedInstanceState.getBoolean("isSimplifyDebtsEnabled");
        groupName = savedInstanceState.getString("groupName");
        groupType = savedInstanceState.getString("groupType");
        groupInviteCode = savedInstanceState.getString("groupInviteCode");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees every result first. The request code then picks one handler, and
        // unlisted codes are ignored.
        switch (requestCode) {
            case 100:
                personAdded(resultCode, data);
                break;
            case 200:
                memberInfoUpdated(resultCode, data);
                break;
            case 300:
                onDefaultSplitSettingsAdResult(resultCode);
                break;
            case 952:
                refreshDrawer();
                break;
            default:
        }
    }

    @Override
    protected void refreshDrawer() {
        // On the main thread the base method runs at once. From any other thread it is posted to
        // the UI thread with zero delay and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EditGroupScreen_.super.refreshDrawer();
                }

            }, 0L);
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
                    EditGroupScreen_.super.setupDrawer();
                }

            }, 0L);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean success) {
        // Always posted, even when called on the main thread. The base method therefore runs after
        // this call returns, not inside it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditGroupScreen_.super.handleAvatarUpdateResult(success);
            }

        }, 0L);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap image) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(image);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EditGroupScreen_.super.updateAccountHeaderImage(image);
                }

            }, 0L);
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
                    EditGroupScreen_.super.updateProfileForUser(user);
                }

            }, 0L);
        }
    }

    @Override
    protected void handleDeleteResult(final boolean result) {
        // Posted unconditionally, so the delete result is not yet handled when this method
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditGroupScreen_.super.handleDeleteResult(result);
            }

        }, 0L);
    }

    @Override
    protected void finishOperation(final boolean result, final boolean close) {
        // Both flags are captured at call time and passed unchanged to the base method on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditGroupScreen_.super.finishOperation(result, close);
            }

        }, 0L);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Queued on BackgroundExecutor with no delay and returns at once. The base saveAvatar runs
        // off the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the process's default
                    // uncaught-exception handler rather than ending silently inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void executeDelete() {
        // Same background pattern as saveAvatar: this returns before any delete work has run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.executeDelete();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void addGroup(final String groupName, final String groupType, final String groupInviteCode, final DefaultSplitData defaultSplits, final boolean simplify_by_default) {
        // The parameters shadow the activity's groupName, groupType and groupInviteCode fields.
        // The captured arguments are what reach the base method, so later changes to the fields do
        // not affect a queued call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.addGroup(groupName, groupType, groupInviteCode, defaultSplits, simplify_by_default);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void updateGroup(final String groupName, final String groupType, final boolean simplify_by_default, final DefaultSplitData defaultSplitData) {
        // Argument order differs from addGroup, with the simplify flag before the split data. It
        // is passed through in the same order the base updateGroup declares.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.updateGroup(groupName, groupType, simplify_by_default, defaultSplitData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void addUserToGroup(final NamedObject user) {
        // The user object is captured as passed and handed to the base method on a background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.addUserToGroup(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void removeUserFromGroup(final NamedObject user) {
        // Like addUserToGroup, this returns before the removal runs, and a failure goes to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    EditGroupScreen_.super.removeUserFromGroup(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
