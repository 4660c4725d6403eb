/*
 * Runs the app's home screen: a pager with three tabs (friends balances, group balances and recent
 * activity) plus a toolbar, a navigation drawer, an add-expense button and menu actions for adding
 * friends, creating groups and searching. onCreate starts a data refresh, and the update delegate
 * registered in configureViews redraws the activity tab's unread badge and the options menu
 * whenever the data manager reports new data. Notification intents that arrive in onResume or
 * onNewIntent switch to the activity tab and pass the notification to the notifications fragment,
 * retrying on the shared handler until the pager has created that fragment. Child screens report
 * back through request codes that trigger follow-up navigation or snackbars. The handler and the
 * delegate are released in onDestroy.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.services.SWInstanceIDListener;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import dev.enro.core.NavigationKt;

/**
 * AndroidAnnotations generates the TabbedHomeScreen_ subclass that inflates this layout and menu,
 * binds the annotated views, extras and saved state, and routes clicks, menu items and activity
 * results to the annotated methods below.
 */
@OptionsMenu(R.menu.home_menu)
@EActivity(R.layout.tabbed_home_screen)
public class TabbedHomeScreen extends BaseActivity {

    /**
     * Both EditGroupScreen and GroupFirstLaunchActivity are started with this code, so both
     * results reach showGroupAfterGroupCreate.
     */
    public static final int GROUP_CREATE = 12445;
    public static final String EXTRA_TAB_POSITION = "tab_position";
    public static final String EXTRA_SHOW_TOUR = "show_tour";
    public static final String EXTRA_SHOW_FIRST_LAUNCH = "show_first_launch";

    /**
     * These positions must match the order in which configureViews adds the tabs and the cases in
     * SectionsPagerAdapter.getItem. Changing one of them means changing all three places.
     */
    public static final int POSITION_TAB_FRIENDS = 0;
    public static final int POSITION_TAB_GROUPS = 1;
    public static final int POSITION_TAB_ACTIVITY = 2;
    private static final int EXPENSE_CREATE = 763;
    private static final int GOOGLE_PLAY_SERVICES_REQUEST_CODE = 5788;
    private static final int RESULT_CODE_SEARCH_AD = 6876;

    @ViewById(R.id.container) protected ViewPager mViewPager;
    @ViewById(R.id.tab_layout) protected TabLayout mTabLayout;
    @ViewById(R.id.tabbed_home_screen_root_view) protected View rootView;
    @ViewById(R.id.badge_textview) protected TextView badgeTextView;

    /**
     * Kept in a field so that onDestroy can remove the same instance that configureViews
     * registered.
     */
    IZenrilorDataUpdates mDataDelegate;

    @Inject DataManager dataManager;
    @Inject StyleUtils style;
    @Inject FeatureAvailability featureAvailability;
    @Inject EventTracking eventTracking;
    @Inject Prefs_ cache;

    /**
     * Runs the delayed tasks for marking notifications read and for retrying notification
     * delivery. onDestroy clears it so no task runs after the activity is gone.
     */
    private Handler handler = new Handler();

    /**
     * Filled from the launch intent's extras and kept across recreation through saved state. Once
     * maybeShowFirstLaunch clears the flags, a rotation does not show the first-launch screen or
     * the tour again.
     */
    @Extra(EXTRA_SHOW_FIRST_LAUNCH) @InstanceState protected Boolean mShowFirstLaunch = true;
    /**
     * A null value means no tab was requested. configureViews then picks a default, and every tab
     * switch updates the value so the restored screen reopens on the same tab.
     */
    @Extra(EXTRA_TAB_POSITION) @InstanceState protected Integer mSelectedTab = null;
    @Extra(EXTRA_SHOW_TOUR) @InstanceState protected boolean mShowTour = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later callback here uses the injected fields, so injection has to happen before
        // anything else reads dataManager.
        Injector.get().inject(this);
        dataManager.attemptToMigrateOldJobqueueExpenseTasks();
        dataManager.refreshAsync();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is invalidated, and the data delegate invalidates it after
        // every update, so the search item's visibility follows the current feature status.
        AdFeatureStatus searchFeature = featureAvailability.getAdFeature("search");
        MenuItem item = menu.findItem(R.id.searchAction);
        item.setVisible(searchFeature.isVisible());
        item.setIcon(new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_search)
                .color(Color.WHITE)
                .sizeDp(17));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UIUtils.cleanupFabAddExpense(this);

        // cancel any pending notifications
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of this app's status-bar notifications while the home screen is visible. The
        // static list of active notification infos kept by the messaging service is emptied too so
        // it stays in step with the status bar; the null check covers the case where that list
        // does not exist.
        notificationManager.cancelAll();
        if (SWMessagingService.currentlyActiveNotificationsInfos != null) {
            SWMessagingService.currentlyActiveNotificationsInfos.clear();
        }

        // we just resumed but we found a notification intent
        Intent intent = getIntent();
        // The "type" extra marks an intent that came from a notification. showNotification removes
        // the extra, so a later resume with the same intent does not show the notification again.
        if (intent.hasExtra("type")) {
            showNotification(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Once the delegate is removed, the data manager no longer calls into this destroyed
        // activity. Passing null to removeCallbacksAndMessages drops every pending task, which
        // also ends the retry loop in _showNotificationIfPossible.
        dataManager.removeDelegate(mDataDelegate);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @AfterViews
    protected void configureViews() {

        mDataDelegate = new IZenrilorDataUpdates() {
            @Override
            public void dataUpdated(boolean dataChanged) {
                // update the activity tab for updated badge counts
                boolean isNotificationsSelected = mTabLayout.getSelectedTabPosition() == POSITION_TAB_ACTIVITY;
                TabLayout.Tab activityTab = mTabLayout.getTabAt(POSITION_TAB_ACTIVITY);
                if (activityTab != null) {
                    View tabNotificationCountView = activityTab.getCustomView();
                    if (tabNotificationCountView != null) {
                        configureActivityTabView(tabNotificationCountView, isNotificationsSelected);
                    }
                }

                supportInvalidateOptionsMenu();
            }
        };
        dataManager.addDelegate(mDataDelegate);

        // Set up the app bar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // use the custom app bar layout
            LayoutInflater inflater = LayoutInflater.from(this);
            // The toolbar is passed as the parent so that layout params resolve, but attachToRoot
            // is false because setCustomView attaches the view.
            View customToolbarView = inflater.inflate(R.layout.tabbed_home_screen_app_bar, toolbar, false);
            actionBar.setCustomView(customToolbarView);
            actionBar.setDisplayShowCustomEnabled(true);

            // Remove the default title.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeActionContentDescription(R.string.settings);
        }

        enableNavDrawer(dataManager, false, 0);

        // Set up the tab adapter with the view pager.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.friends)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.groups)));

        // Only the activity tab uses a custom view, because it shows a title and an unread count.
        // The other two tabs are plain text.
        View tabNotificationCountView = getLayoutInflater().inflate(R.layout.activity_tab, mTabLayout, false);
        configureActivityTabView(tabNotificationCountView, false);

        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabNotificationCountView));

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // 2dp
        float tabHeightDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());
        mTabLayout.setSelectedTabIndicatorHeight((int) tabHeightDP);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // The page-change listener moves the tab strip when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, which keeps both in sync.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean isNotificationsTab = tab.getPosition() == POSITION_TAB_ACTIVITY;
                if (isNotificationsTab) {
                    View tabNotificationCountView = tab.getCustomView();

                    // When there are unread items, a task runs 500 ms later and asks the
                    // notifications fragment to mark them read. The task does nothing if the pager
                    // has not created that fragment yet.
                    if (dataManager.getUnreadNotificationCount() != 0) {
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                NotificationsFragment fragment = getNotificationsFragmentIfAvailable();
                                if (fragment != null) {
                                    fragment.updateNotificationsRead();
                                }
                            }
                        };
                        handler.postDelayed(task, 500);
                    }

                    configureActivityTabView(tabNotificationCountView, true);
                }
                mViewPager.setCurrentItem(tab.getPosition());
                // Stored in the saved-state field so a recreated activity reopens on this tab.
                mSelectedTab = tab.getPosition();

                String descForTabPos = getTabDescriptionForTabPosition(tab.getPosition());

                if (descForTabPos != null) {
                    // For example, switching to position 1 logs "NAV: Switched to groups root
                    // tab".
                    String eventSting = "NAV: Switched to " + descForTabPos + " tab";
                    eventTracking.logEvent(eventSting);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                boolean isNotificationsTab = tab.getPosition() == POSITION_TAB_ACTIVITY;
                if (isNotificationsTab) {
                    View tabNotificationCountView = tab.getCustomView();
                    configureActivityTabView(tabNotificationCountView, false);

                    // On leaving the activity tab, the badge is redrawn and the fragment, if it
                    // exists, updates its cached read date.
                    NotificationsFragment fragment = getNotificationsFragmentIfAvailable();
                    if (fragment != null) {
                        fragment.updateCachedReadDate();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Applies only when neither an extra nor saved state supplied a tab. The default is groups
        // when one-group mode is on and friends otherwise.
        if (mSelectedTab == null) {
            if (dataManager.oneGroupModeEnabled()) {
                mSelectedTab = POSITION_TAB_GROUPS;
            } else {
                mSelectedTab = POSITION_TAB_FRIENDS;
            }
        }
        final TabLayout.Tab tabAt = mTabLayout.getTabAt(mSelectedTab);
        // Selecting the tab fires onTabSelected above, which moves the pager and logs the switch.
        // A tab that is already selected is left as it is.
        if (tabAt != null && !tabAt.isSelected()) {
            tabAt.select();
        }
    }

    /**
     * Used by setup, by the data delegate and by both tab listeners; tabView must be the inflated
     * activity_tab layout. With 3 unread items and the tab not selected, "3" is shown in 70%
     * opaque white. When the tab is selected, the count is hidden and both labels use the light
     * text colour. A count of 0 is always hidden.
     */
    void configureActivityTabView(View tabView, boolean notificationTabSelected) {
        TextView activityTabTitle = (TextView) tabView.findViewById(R.id.activity_tab_title);
        TextView activityTabCount = (TextView) tabView.findViewById(R.id.activity_tab_notif_count);
        activityTabTitle.setText(getString(R.string.activity).toUpperCase());
        long unreadNotificationCount = dataManager.getUnreadNotificationCount();
        activityTabCount.setText(String.valueOf(unreadNotificationCount));

        if (unreadNotificationCount > 0 && !notificationTabSelected) {
            activityTabCount.setVisibility(View.VISIBLE);
        } else {
            activityTabCount.setVisibility(View.GONE);
        }

        if (notificationTabSelected) {
            activityTabTitle.setTextColor(ContextCompat.getColor(this, R.color.light_text));
            activityTabCount.setTextColor(ContextCompat.getColor(this, R.color.light_text));
        } else {
            activityTabTitle.setTextColor(ContextCompat.getColor(this, R.color.seventy_percent_opaque_white));
            activityTabCount.setTextColor(ContextCompat.getColor(this, R.color.seventy_percent_opaque_white));
        }
    }

    @OptionsItem
    protected void addFriendAction() {
        Intent intent = new Intent(this, AddFriendsScreen_.class);
        intent.putExtra("fromScreen", 5);
        startActivity(intent);

        String logString = "NAV: add friend from home screen toolbar menu";
        eventTracking.logEvent(logString);
    }

    @OptionsItem
    protected void addGroupAction() {
        String logString = "NAV: create group from home screen toolbar menu";
        eventTracking.logEvent(logString);

        Intent intent = new Intent(this, EditGroupScreen_.class);
        // The result reaches showGroupAfterGroupCreate, which opens the new group.
        startActivityForResult(intent, GROUP_CREATE);
    }

    @OptionsItem
    protected void searchAction() {
        // When search is visible but not enabled, a pro ad opens with RESULT_CODE_SEARCH_AD; in
        // every other case the search screen is pushed. If the ad returns RESULT_OK,
        // onSearchAdResult calls this method again, which rereads the feature status and either
        // opens search or shows the ad again. The else branch also covers a feature that is not
        // visible, though onPrepareOptionsMenu hides the item in that case.
        AdFeatureStatus searchFeature = featureAvailability.getAdFeature("search");

        eventTracking.logFeatureEventToMixpanel("search", "search_tapped");

        if (searchFeature.isVisible() && !searchFeature.isEnabled()) {
            String logString = "NAV: pro search ad from home screen opened";
            eventTracking.logEvent(logString);
            ProFeatureUtils.showProFeatureAd(searchFeature.getAdUrl(), this.getString(R.string.zenrilor_pro_search_ad_no_internet), RESULT_CODE_SEARCH_AD, this);
        } else {
            String logString = "NAV: search from home screen opened";
            eventTracking.logEvent(logString);

            NavigationKt.push(NavigationKt.getNavigationHandle(this), new RootSearchNavigationKey(null, null));
        }
    }

    @OnActivityResult(RESULT_CODE_SEARCH_AD)
    protected void onSearchAdResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            searchAction();
        }
    }

    @Click(R.id.add_expense_button)
    protected void addExpense() {
        Intent intent = new Intent(this, AddExpenseScreen_.class);

        // From Lollipop on, the button's animated transition is used. The same request code is
        // passed, so in both branches the result reaches expenseCreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIUtils.animateFabAddExpense(intent, this, EXPENSE_CREATE);
        } else {
            startActivityForResult(intent, EXPENSE_CREATE);
        }

        // For example, tapping the button on the friends tab logs "NAV: add expense opened from
        // friends root".
        String fabTabDescription = getTabDescriptionForTabPosition(mTabLayout.getSelectedTabPosition());
        String eventString = fabTabDescription != null ?
                "NAV: add expense opened from " + fabTabDescription :
                "NAV: add expense opened";
        eventTracking.logEvent(eventString);
    }

    @OnActivityResult(EXPENSE_CREATE)
    protected void expenseCreated(int resultCode, @OnActivityResult.Extra("expense_added_status") boolean expenseCreated, @OnActivityResult.Extra("expense_added_id") Long expenseLocalId, @OnActivityResult.Extra("disable_expense_saved_toast") boolean disableExpenseSavedToast) {
        // The non-group toast is tried first, after a 500 ms delay. The saved snackbar, with the
        // same delay, is shown only if that toast was not shown and the caller did not disable it,
        // so at most one of the two appears.
        if (expenseCreated) {
            boolean toastHasBeenShown = UIUtils.showNongroupExpenseToastWithDelay(this, rootView, dataManager.getExpenseForLocalId(expenseLocalId), 500L);
            if (!toastHasBeenShown && !disableExpenseSavedToast) {
                UIUtils.showExpenseSavedSnackbarWithDelay(expenseLocalId, rootView, 500L, dataManager);
            }
        }
    }

    @AfterViews
    protected void maybeShowFirstLaunch() {
        // Because the flag is cleared at once and kept in saved state, this check runs only once
        // per launch.
        if (!mShowFirstLaunch) {
            return;
        }
        mShowFirstLaunch = false;

        // A user with no friends and no groups gets the first-launch group screen, which receives
        // the tour flag and returns through GROUP_CREATE. Otherwise the tour opens only if it was
        // requested. The tour flag is cleared in every case.
        if (dataManager.getFriends().size() == 0 && dataManager.getConcreteGroups().size() == 0) {
            final Intent intent = new Intent(this, GroupFirstLaunchActivity_.class);
            intent.putExtra(EXTRA_SHOW_TOUR, mShowTour);
            startActivityForResult(intent, GROUP_CREATE);
        } else if (mShowTour) {
            startActivity(new Intent(this, TourViewActivity_.class));
        }

        mShowTour = false;
    }

    @OnActivityResult(GROUP_CREATE)
    protected void showGroupAfterGroupCreate(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // -1 is the default for a missing extra, so no group screen opens unless a real id
            // came back. The pager first moves to the groups tab so that tab is showing when the
            // user returns.
            final Long groupID = data.getLongExtra("group_id", -1L);
            if (groupID != -1L) {
                mViewPager.setCurrentItem(POSITION_TAB_GROUPS);
                final Intent groupScreenIntent = new Intent(this, GroupScreen_.class);
                groupScreenIntent.putExtra("group_id", groupID);
                startActivity(groupScreenIntent);
            }
        }
    }

    private void showNotification(Intent intent) {
        mViewPager.setCurrentItem(POSITION_TAB_ACTIVITY);

        // The type arrives as a string extra and is parsed into an int for NotificationInfo.
        int type = Integer.parseInt(intent.getStringExtra("type"));

        // Removing the extra and storing the intent keeps the later onResume check from handling
        // the same notification twice.
        intent.removeExtra("type");
        setIntent(intent);

        final NotificationInfo notifInfo = new NotificationInfo(null, null, intent.getStringExtra("tag"), type);

        TabLayout.Tab activityTab = mTabLayout.getTabAt(POSITION_TAB_ACTIVITY);
        if (activityTab != null && !activityTab.isSelected()) {
            activityTab.select();
        }
        _showNotificationIfPossible(notifInfo, intent.getStringExtra("action_code"));
    }

    /**
     * If the notifications fragment is registered and attached, the notification is shown now.
     * Otherwise the method calls itself again after 250 ms, with no limit on retries, until the
     * fragment appears or onDestroy clears the handler.
     */
    private void _showNotificationIfPossible(final NotificationInfo notifInfo, final String actionCode) {
        NotificationsFragment fragment = getNotificationsFragmentIfAvailable();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.showNotification(notifInfo, actionCode);
        } else {
            final Runnable task = new Runnable() { public void run() { _showNotificationIfPossible(notifInfo, actionCode); } };
            handler.postDelayed(task, 250); // retry until the notifications fragment is available
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.hasExtra("type")) {
            showNotification(intent);
        }

        if (intent.hasExtra(EXTRA_TAB_POSITION)) {
            // A missing value defaults to 0, the friends tab.
            mViewPager.setCurrentItem(intent.getIntExtra(EXTRA_TAB_POSITION, 0));
        }
    }

    @AfterViews
    protected void initializedNotifications() {
        // The push token is sent and notifications are cleared only when Play services are
        // available. A failure from cancelAll is logged rather than allowed to stop the screen.
        if (checkPlayServices()) {
            sendDevicePushTokenToServer();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                try {
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * If Play services are missing or unusable, this logs the error, shows a 5-second snackbar
     * whose action opens Google's error dialog with GOOGLE_PLAY_SERVICES_REQUEST_CODE, and returns
     * false. If they are available, it returns true and shows nothing.
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Crashlytics.log(Log.WARN, "GooglePlayServices", apiAvailability.getErrorString(resultCode));
            Snackbar snackbar = Snackbar.make(mViewPager, this.getString(R.string.push_notifications_are_disabled_because_google_play_services_are_unavailable), Snackbar.LENGTH_LONG);
            // This setting replaces the LENGTH_LONG duration passed to make.
            snackbar.setDuration(5 * 1000); // 5 seconds
            snackbar.setAction(R.string.see_more_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apiAvailability.showErrorDialogFragment(TabbedHomeScreen.this, resultCode, GOOGLE_PLAY_SERVICES_REQUEST_CODE);
                }
            });

            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            if (textView != null) {
                // Up to 8 lines are allowed so the long message is not cut off.
                textView.setMaxLines(8);
            }

            snackbar.show();
            return false;
        } else {
            return true;
        }
    }

    @OnActivityResult(GOOGLE_PLAY_SERVICES_REQUEST_CODE)
    protected void googlePlayServicesFixAttempt() {
        //try call checkPlayServices again
        //we don't care about the result, however if it still fails the user will see the snackbar again with the same action
        initializedNotifications();
    }

    @Background
    protected void sendDevicePushTokenToServer() {
        // try to get the ID and send to the server
        String id = SWInstanceIDListener.getRefreshToken();
        if (!TextUtils.isEmpty(id)) {
            dataManager.addPushToken(id);
        }
    }

    /**
     * Builds the three tab fragments and tracks the live instance for each position.
     * FragmentPagerAdapter can reuse a fragment that already exists in the FragmentManager, for
     * example after recreation, without calling getItem, so the tracking happens in
     * instantiateItem and not in getItem.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SparseArray<Fragment> registeredFragments = new SparseArray<>();
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final Fragment fragment;
            // The default case also covers POSITION_TAB_FRIENDS. Both balance tabs use the same
            // fragment class, and the entity type argument tells them apart.
            switch (position) {
                case POSITION_TAB_GROUPS: {
                    fragment = new BalancesOverviewFragment();
                    final Bundle args = new Bundle();
                    args.putInt("balance_entity_type", BalancesOverviewFragment.BalanceEntityType.GROUPS.value);
                    fragment.setArguments(args);
                    break;
                }
                case POSITION_TAB_ACTIVITY: {
                    fragment = new NotificationsFragment_();
                    break;
                }
                default: {
                    fragment = new BalancesOverviewFragment();
                    final Bundle args = new Bundle();
                    args.putInt("balance_entity_type", BalancesOverviewFragment.BalanceEntityType.FRIENDS.value);
                    fragment.setArguments(args);
                    break;
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records the instance that is actually attached, whether it was new or reused, so
            // getNotificationsFragmentIfAvailable can find it.
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry stops lookups from returning a fragment the pager has destroyed.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        private Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            // This must equal the number of tabs added in configureViews.
            return 3;
        }
    }

    /**
     * Returns null until the pager has instantiated the activity-tab fragment, and again after the
     * pager destroys it, so every caller checks for null.
     */
    private NotificationsFragment getNotificationsFragmentIfAvailable() {
        SectionsPagerAdapter pagerAdapter = (SectionsPagerAdapter) mViewPager.getAdapter();
        return (NotificationsFragment) pagerAdapter.getRegisteredFragment(POSITION_TAB_ACTIVITY);
    }

    @Click(value = R.id.hamburger_menu_icon)
    protected void onClickHamburgerMenuIcon() {
        // mDrawer is set up by enableNavDrawer in the base class. It is opened only when closed,
        // so tapping the icon does not toggle it shut.
        if (!mDrawer.isDrawerOpen()) {
            mDrawer.openDrawer();
        }
    }

    /**
     * Gives the text used in navigation event logs. Positions outside 0 to 2 return null, and the
     * callers then skip the event or fall back to a generic message.
     */
    private String getTabDescriptionForTabPosition(int tabPosition) {
        String descForTabPos;
        switch (tabPosition) {
            case POSITION_TAB_FRIENDS:
                descForTabPos = "friends root";
                break;

            case POSITION_TAB_GROUPS:
                descForTabPos = "groups root";
                break;

            case POSITION_TAB_ACTIVITY:
                descForTabPos = "recent activity";
                break;

            default:
                descForTabPos = null;
                break;
        }

        return descForTabPos;
    }
}
