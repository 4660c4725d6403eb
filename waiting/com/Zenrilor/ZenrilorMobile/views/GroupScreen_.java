/*
 * Extends GroupScreen with activity plumbing. It reads the group id and action from the launching
 * intent or saved state, binds layout views and click handlers once the content view is set,
 * routes menu items and activity results to superclass handlers, and moves selected superclass
 * methods onto the main thread or a background executor. During onCreate the extras are loaded
 * before the superclass runs. View binding happens only when setContentView fires the notifier,
 * which calls onViewChanged. The nested IntentBuilder_ builds the launch intent using the same
 * extra keys that injectExtras_ reads back.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class GroupScreen_
    extends GroupScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra and saved-state keys shared by IntentBuilder_, injectExtras_, onSaveInstanceState and
     * restoreSavedInstanceState_, so values round-trip under one name.
     */
    public final static String GROUP_ID_EXTRA = "group_id";
    public final static String ACTION_EXTRA = "action";
    /**
     * Read from the result intent of request code 289 in onActivityResult.
     */
    public final static String EXPENSE_ADDED_ID_EXTRA = "expense_added_id";
    /**
     * Notifier owned by this activity. It is installed as the current notifier during onCreate, so
     * the registration in init_ attaches this activity to it, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier so that init_ registers the listener here; the previous
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and saved state are loaded before super.onCreate, so the superclass already sees
        // group_id and action.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which runs onViewChanged to bind views; fields
        // such as rootView stay null until this call.
        setContentView(R.layout.group_screen_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong widget type only fails at the explicit casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Intent extras come first and saved state second, so on recreation the saved values
        // replace those from the intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the superclass has installed the views, so the lookups
        // in onViewChanged find them.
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
     * Entry points for building a launch intent from a context, a support fragment or a framework
     * fragment; the fragment variants let a result come back to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up through the HasViews argument, which is this activity.
        headerSubviews = ((LinearLayout) hasViews.internalFindViewById(R.id.headerSubviews));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarView));
        toolbarAvatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.toolbarAvatarView));
        groupHeaderName = ((TextView) hasViews.internalFindViewById(R.id.groupHeaderName));
        groupHeaderBalanceSummary = ((TextView) hasViews.internalFindViewById(R.id.groupHeaderBalanceSummary));
        currencyConversionButton = ((Button) hasViews.internalFindViewById(R.id.currencyConversionButton));
        rootView = hasViews.internalFindViewById(R.id.group_screen_root_view);
        View view_viewGroupCharts = hasViews.internalFindViewById(R.id.viewGroupCharts);
        View view_fab = hasViews.internalFindViewById(R.id.fab);
        View view_balancesButton = hasViews.internalFindViewById(R.id.balancesButton);
        View view_settleUpButton = hasViews.internalFindViewById(R.id.settleUpButton);
        // Each listener is attached only if its view exists, so a layout without one of these ids
        // skips it instead of failing.
        if (currencyConversionButton!= null) {
            currencyConversionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupScreen_.this.convertCurrencies();
                }

            }
            );
        }
        if (view_viewGroupCharts!= null) {
            view_viewGroupCharts.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupScreen_.this.viewGroupCharts();
                }

            }
            );
        }
        if (view_fab!= null) {
            view_fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupScreen_.this.addExpense();
                }

            }
            );
        }
        if (view_balancesButton!= null) {
            view_balancesButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupScreen_.this.balancesButton();
                }

            }
            );
        }
        if (view_settleUpButton!= null) {
            view_settleUpButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupScreen_.this.settleUpButton();
                }

            }
            );
        }
        // These calls run only after every view field and the expense list fragment are bound, so
        // they can rely on them.
        groupExpenseList = ((ExpenseListFragment) findSupportFragmentById(R.id.groupExpenseList));
        setupListener();
        showTutorial();
        setAllTheGroups();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu id runs its handler and returns true to consume the event; any other id
        // falls through to the superclass.
        int _itemId = item.getItemId();
        if (_itemId == android.R.id.home) {
            home();
            return true;
        } else {
            if (_itemId == R.id.convertCurrencies) {
                convertCurrencies();
                return true;
            } else {
                if (_itemId == R.id.viewGroupCharts) {
                    viewGroupCharts();
                    return true;
                } else {
                    if (_itemId == R.id.whiteboard_item) {
                        openWhiteboard();
                        return true;
                    } else {
                        if (_itemId == R.id.settingsAction) {
                            settingsAction();
                            return true;
                        } else {
                            if (_itemId == R.id.viewGroupTotals) {
                                viewGroupTotals();
                                return true;
                            } else {
                                if (_itemId == R.id.exportSpreadsheet) {
                                    exportSpreadsheet();
                                    return true;
                                } else {
                                    if (_itemId == R.id.quickAdd) {
                                        quickAdd();
                                        return true;
                                    } else {
                                        return super.onOptionsItemSelected(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void injectExtras_() {
        // With no extras, or a missing key, the current field value is left unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GROUP_ID_EXTRA)) {
                // Carried as a Serializable Long, so a null id can be passed; the cast assumes the
                // sender stored a Long.
                group_id = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
            if (extras_.containsKey(ACTION_EXTRA)) {
                action = extras_.getString(ACTION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that group_id and action follow the replacement intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same keys as the extras, which restoreSavedInstanceState_ reads back.
        savedInstanceState.putSerializable(GROUP_ID_EXTRA, group_id);
        savedInstanceState.putString(ACTION_EXTRA, action);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no saved bundle, so the values from the intent stay.
        if (savedInstanceState == null) {
            return ;
        }
        // There is no containsKey check here, so a bundle lacking the key yields null and clears
        // the field.
        group_id = ((Long) savedInstanceState.getSerializable(GROUP_ID_EXTRA));
        action = savedInstanceState.getString(ACTION_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code routes to one superclass handler; other codes get only the superclass
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 843:
                onViewChartsAdResult(resultCode);
                break;
            case 952:
                refreshDrawer();
                break;
            case 392:
                settleUpFinished(resultCode, data);
                break;
            case 289:
                Bundle extras;
                // A missing result intent or missing extras becomes an empty bundle, so
                // getSerializable returns null and addExpenseFinished receives a null id instead
                // of throwing.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras = data.getExtras();
                } else {
                    extras = new Bundle();
                }
                Long expenseAddedId = (Long)extras.getSerializable(EXPENSE_ADDED_ID_EXTRA);
                addExpenseFinished(expenseAddedId);
                break;
            case 657:
                onSearchAdResult(resultCode);
                break;
        }
    }

    protected void refreshDrawer() {
        // Runs inline when already on the main thread; from any other thread the superclass call
        // is posted to the UI thread and this method returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupScreen_ .super. refreshDrawer();
                }

            }
            , 0L);
        }
    }

    /**
     * Uses the same main-thread check as refreshDrawer.
     */
    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupScreen_ .super. setupDrawer();
                }

            }
            , 0L);
        }
    }

    protected void handleAvatarUpdateResult(final boolean success) {
        // There is no thread check: the superclass call is always handed to the UI executor, even
        // when called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupScreen_ .super. handleAvatarUpdateResult(success);
            }

        }
        , 0L);
    }

    /**
     * Uses the same main-thread check as refreshDrawer.
     */
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupScreen_ .super. updateAccountHeaderImage(avatar);
                }

            }
            , 0L);
        }
    }

    /**
     * Uses the same main-thread check as refreshDrawer.
     */
    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GroupScreen_ .super. updateProfileForUser(user);
                }

            }
            , 0L);
        }
    }

    /**
     * Like handleAvatarUpdateResult, this is always queued for the UI thread.
     */
    protected void showError(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupScreen_ .super. showError(errorMessage);
            }

        }
        , 0L);
    }

    /**
     * Like handleAvatarUpdateResult, this is always queued for the UI thread.
     */
    protected void handleUpdate(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GroupScreen_ .super. handleUpdate(success);
            }

        }
        , 0L);
    }

    protected void saveAvatar(final Bitmap image) {
        // Runs the superclass save on a background executor thread; the caller returns at once and
        // receives no result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GroupScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so
                    // failures surface instead of vanishing inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Follows the same background pattern as saveAvatar, with the argument captured as a final for
     * the task.
     */
    protected void runConvertCurrencies(final String baseCurrencyCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GroupScreen_.super.runConvertCurrencies(baseCurrencyCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Follows the same background pattern as saveAvatar; both arguments are captured as finals.
     */
    protected void runQuickAdd(final String data, final Long groupId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    GroupScreen_.super.runQuickAdd(data, groupId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the intent that opens this screen; it remembers which fragment, if any,
     * asked for it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupScreen_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupScreen_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), GroupScreen_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupScreen_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the framework fragment, then the
            // activity. A context that is not an activity cannot receive a result, so it just
            // starts the screen.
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
         * Writes under GROUP_ID_EXTRA, the key that injectExtras_ reads.
         */
        public GroupScreen_.IntentBuilder_ group_id(Long group_id) {
            return super.extra(GroupScreen_.GROUP_ID_EXTRA, group_id);
        }

        @Override
        public GroupScreen_.IntentBuilder_ action(String action) {
            return super.extra(GroupScreen_.ACTION_EXTRA, action);
        }

    }

}
