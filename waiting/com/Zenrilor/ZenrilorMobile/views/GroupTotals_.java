/*
 * Extends GroupTotals with the same activity plumbing as GroupScreen_, but for a single group id.
 * It reads groupId from the intent or saved state before the superclass onCreate, binds six views
 * when the layout is set, then calls setViewState. The home menu item and one activity result code
 * are routed to superclass handlers. Drawer and profile updates are moved to the main thread, and
 * the avatar save runs on a background executor. The nested IntentBuilder_ writes the same groupId
 * key that injectExtras_ reads back.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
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

public final class GroupTotals_
    extends GroupTotals
    implements HasViews, OnViewChangedListener
{

    /**
     * This key differs from the one GroupScreen_ uses, so intents for this screen must carry the
     * id under this key.
     */
    public final static String GROUP_ID_EXTRA = "groupId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap around init_ makes the listener registration land on this activity's
        // notifier; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the view fields are null before this call.
        setContentView(R.layout.group_totals_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Saved state is applied after the intent extra, so on recreation it replaces the intent
        // value.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the views are installed, so onViewChanged can find them.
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

    public static GroupTotals_.IntentBuilder_ intent(Context context) {
        return new GroupTotals_.IntentBuilder_(context);
    }

    public static GroupTotals_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupTotals_.IntentBuilder_(supportFragment);
    }

    public static GroupTotals_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupTotals_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike GroupScreen_, there are no null checks or listeners here. setViewState runs after
        // all six fields are assigned, and any id missing from the layout leaves its field null.
        groupNameTextView = ((TextView) hasViews.internalFindViewById(R.id.groupNameTextView));
        groupTotalSpendValueTextView = ((TextView) hasViews.internalFindViewById(R.id.groupTotalSpendValueTextView));
        yourTotalSpendValueTextView = ((TextView) hasViews.internalFindViewById(R.id.yourTotalSpendValueTextView));
        yourTotalShareValueTextView = ((TextView) hasViews.internalFindViewById(R.id.yourTotalShareValueTextView));
        timeDurationSpinner = ((Spinner) hasViews.internalFindViewById(R.id.timeDurationSpinner));
        currencyChangeButton = ((Button) hasViews.internalFindViewById(R.id.currencyChangeButton));
        setViewState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int _itemId = item.getItemId();
        // Only the home item is handled here; every other item goes to the superclass.
        if (_itemId == android.R.id.home) {
            home();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // With no extras, or no key, groupId is left unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GROUP_ID_EXTRA)) {
                groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps groupId in step with a replacement intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the extra key, which the restore step reads back.
        savedInstanceState.putSerializable(GROUP_ID_EXTRA, groupId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Read without a containsKey check, so a saved bundle lacking the key sets groupId to
        // null.
        groupId = ((Long) savedInstanceState.getSerializable(GROUP_ID_EXTRA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 952 is handled, by refreshing the drawer; other codes get only the
        // superclass handling.
        switch (requestCode) {
            case 952:
                refreshDrawer();
                break;
        }
    }

    protected void refreshDrawer() {
        // Runs inline on the main thread and is otherwise posted to it; a caller on another thread
        // does not wait for it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupTotals_ .super. refreshDrawer();
                }

            }
            , 0L);
        }
    }

    /**
     * Uses the same thread handling as refreshDrawer.
     */
    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupTotals_ .super. setupDrawer();
                }

            }
            , 0L);
        }
    }

    protected void handleAvatarUpdateResult(final boolean success) {
        // Always queued on the UI executor, with no main-thread shortcut.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupTotals_ .super. handleAvatarUpdateResult(success);
            }

        }
        , 0L);
    }

    /**
     * Uses the same thread handling as refreshDrawer.
     */
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupTotals_ .super. updateAccountHeaderImage(avatar);
                }

            }
            , 0L);
        }
    }

    /**
     * Uses the same thread handling as refreshDrawer.
     */
    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupTotals_ .super. updateProfileForUser(user);
                }

            }
            , 0L);
        }
    }

    protected void saveAvatar(final Bitmap image) {
        // Runs the superclass save on a background thread and returns at once; a Throwable is
        // forwarded to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GroupTotals_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the intent that opens this screen; it keeps the requesting fragment so a
     * result can return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupTotals_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupTotals_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupTotals_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupTotals_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then activity; a plain
            // context starts the screen without waiting for a result.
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
         * Stores the id under GROUP_ID_EXTRA so that injectExtras_ finds it.
         */
        public GroupTotals_.IntentBuilder_ groupId(Long groupId) {
            return super.extra(GroupTotals_.GROUP_ID_EXTRA, groupId);
        }

    }

}
