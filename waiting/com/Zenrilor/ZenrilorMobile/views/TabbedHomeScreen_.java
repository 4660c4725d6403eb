/*
 * Extends TabbedHomeScreen with view binding, intent-extra injection, saved-state handling, menu
 * and activity-result dispatch, and thread routing through the AndroidAnnotations runtime. In
 * onCreate the activity makes its own notifier current, registers itself, reads extras and then
 * saved state, runs the parent onCreate, restores the previous notifier and finally sets the
 * layout. Setting the layout fires onViewChanged, which looks up the views, wires the click
 * handlers and then calls configureViews, maybeShowFirstLaunch and initializedNotifications.
 * Drawer and profile updates are moved onto the main thread, while avatar saving and push-token
 * upload run on a background executor. The nested IntentBuilder_ writes the same extra keys that
 * injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public final class TabbedHomeScreen_
    extends TabbedHomeScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters and injectExtras_ share these keys, so renaming one side stops the value
     * from arriving. The three expense keys are read only from result data in onActivityResult.
     */
    public final static String M_SHOW_FIRST_LAUNCH_EXTRA = "show_first_launch";
    public final static String M_SELECTED_TAB_EXTRA = "tab_position";
    public final static String EXPENSE_ADDED_STATUS_EXTRA = "expense_added_status";
    public final static String EXPENSE_ADDED_ID_EXTRA = "expense_added_id";
    public final static String DISABLE_EXPENSE_SAVED_TOAST_EXTRA = "disable_expense_saved_toast";
    public final static String M_SHOW_TOUR_EXTRA = "show_tour";
    /**
     * Each instance has its own notifier, and the listeners registered on it run on every
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registerOnViewChangedListener call inside init_
        // attaches to it; the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields filled from extras and saved state
        // already hold their values while the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; this triggers onViewChanged, so the view fields stay null until
        // this call.
        setContentView(R.layout.tabbed_home_screen);
    }

    /**
     * The cast is unchecked, so a wrong target type only fails with ClassCastException where the
     * result is assigned.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which here is onViewChangedNotifier_
        // because of the order of steps in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Saved state is restored after the extras, so on recreation the saved values overwrite
        // any that came from the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so calling any of them again rebinds the views
        // and reruns the three setup calls in onViewChanged.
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

    public static TabbedHomeScreen_.IntentBuilder_ intent(Context context) {
        return new TabbedHomeScreen_.IntentBuilder_(context);
    }

    public static TabbedHomeScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new TabbedHomeScreen_.IntentBuilder_(fragment);
    }

    public static TabbedHomeScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TabbedHomeScreen_.IntentBuilder_(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks. Only the fab and hamburger views
        // are null-checked here; these four fields are assigned as found.
        mTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tab_layout));
        badgeTextView = ((TextView) hasViews.internalFindViewById(R.id.badge_textview));
        rootView = ((View) hasViews.internalFindViewById(R.id.tabbed_home_screen_root_view));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.container));
        View view_fab = hasViews.internalFindViewById(R.id.fab);
        View view_hamburger_button_wrapper = hasViews.internalFindViewById(R.id.hamburger_button_wrapper);
        // If either clickable view is missing, its handler is skipped without error.
        if (view_fab!= null) {
            view_fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TabbedHomeScreen_.this.addExpense();
                }

            });
        }
        if (view_hamburger_button_wrapper!= null) {
            view_hamburger_button_wrapper.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TabbedHomeScreen_.this.onClickHamburgerMenuIcon();
                }

            });
        }
        // These three calls run only after every view field above has been bound, and in this
        // order.
        configureViews();
        maybeShowFirstLaunch();
        initializedNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home_menu, menu);
        // The inflated items stay in the menu, and the parent's return value decides whether the
        // menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for the three known items consumes the event; any other item goes to the
        // parent.
        switch (item.getItemId()) {
            case R.id.addFriendAction:
                addFriendAction();
                return true;
            case R.id.addGroupAction:
                addGroupAction();
                return true;
            case R.id.searchAction:
                searchAction();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras, the three fields keep whatever values they already hold.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_SHOW_FIRST_LAUNCH_EXTRA)) {
                // The boxed fields are read with getSerializable and a cast, so a value of another
                // type stored under the key throws ClassCastException. mShowTour uses getBoolean,
                // which falls back to false on a type mismatch.
                mShowFirstLaunch = ((Boolean) extras_.getSerializable(M_SHOW_FIRST_LAUNCH_EXTRA));
            }
            if (extras_.containsKey(M_SELECTED_TAB_EXTRA)) {
                mSelectedTab = ((Integer) extras_.getSerializable(M_SELECTED_TAB_EXTRA));
            }
            if (extras_.containsKey(M_SHOW_TOUR_EXTRA)) {
                mShowTour = extras_.getBoolean(M_SHOW_TOUR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads the extras again. Keys missing from the new intent leave the
        // earlier values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        savedInstanceState.putSerializable("mShowFirstLaunch", mShowFirstLaunch);
        savedInstanceState.putSerializable("mSelectedTab", mSelectedTab);
        savedInstanceState.putBoolean("mShowTour", mShowTour);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key makes getSerializable return null, so the boxed fields become null and
        // mShowTour becomes false.
        mShowFirstLaunch = ((Boolean) savedInstanceState.getSerializable("mShowFirstLaunch"));
        mSelectedTab = ((Integer) savedInstanceState.getSerializable("mSelectedTab"));
        mShowTour = savedInstanceState.getBoolean("mShowTour");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the handler, and unknown codes do nothing after the parent's
        // handling.
        switch (requestCode) {
            case 12445:
                showGroupAfterGroupCreate(resultCode, data);
                break;
            case 763:
                Bundle resultbundle;
                // When data is null or has no extras, an empty Bundle is used. For example, a null
                // result passes expenseCreated(resultCode, false, null, false).
                if (data!= null&&(data.getExtras()!= null)) {
                    resultbundle = data.getExtras();
                } else {
                    resultbundle = new Bundle();
                }
                // The id is read as a boxed Long through getSerializable, so when it is absent the
                // method receives null rather than 0.
                expenseCreated(resultCode, (resultbundle.getBoolean(EXPENSE_ADDED_STATUS_EXTRA)), ((Long) resultbundle.getSerializable(EXPENSE_ADDED_ID_EXTRA)), (resultbundle.getBoolean(DISABLE_EXPENSE_SAVED_TOAST_EXTRA)));
                break;
            case 6876:
                onSearchAdResult(resultCode);
                break;
            case 5788:
                googlePlayServicesFixAttempt();
                break;
            case 952:
                refreshDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshDrawer() {
        // On the main thread the parent runs at once, synchronously. From another thread it is
        // posted with a delay of 0, and the caller returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    TabbedHomeScreen_.super.refreshDrawer();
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
                    TabbedHomeScreen_.super.setupDrawer();
                }

            }, 0);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean avatarUpdateResult) {
        // Unlike the other UI-thread wrappers, this one posts even when called on the main thread,
        // so the parent call always runs later than the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TabbedHomeScreen_.super.handleAvatarUpdateResult(avatarUpdateResult);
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
                    TabbedHomeScreen_.super.updateAccountHeaderImage(avatar);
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
                    TabbedHomeScreen_.super.updateProfileForUser(user);
                }

            }, 0);
        }
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // The parent's saveAvatar runs on a background thread and the caller returns at once; any
        // Throwable is handed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TabbedHomeScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        })
        ;
    }

    @Override
    protected void sendDevicePushTokenToServer() {
        // The upload runs off the calling thread in the same way as saveAvatar, with the same
        // handling of Throwables.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TabbedHomeScreen_.super.sendDevicePushTokenToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        })
        ;
    }

    /**
     * Builds the launch Intent for this activity and remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TabbedHomeScreen_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TabbedHomeScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment is kept so that
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), TabbedHomeScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TabbedHomeScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then Activity context,
            // then a plain start. The support-fragment path does not pass lastOptions.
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

        /**
         * Each setter writes the same key that injectExtras_ reads, and returns the builder for
         * chaining.
         */
        public TabbedHomeScreen_.IntentBuilder_ mShowFirstLaunch(Boolean mShowFirstLaunch) {
            return ((TabbedHomeScreen_.IntentBuilder_) super.extra(M_SHOW_FIRST_LAUNCH_EXTRA, mShowFirstLaunch));
        }

        public TabbedHomeScreen_.IntentBuilder_ mSelectedTab(Integer mSelectedTab) {
            return ((TabbedHomeScreen_.IntentBuilder_) super.extra(M_SELECTED_TAB_EXTRA, mSelectedTab));
        }

        public TabbedHomeScreen_.IntentBuilder_ mShowTour(boolean mShowTour) {
            return ((TabbedHomeScreen_.IntentBuilder_) super.extra(M_SHOW_TOUR_EXTRA, mShowTour));
        }

    }

}
