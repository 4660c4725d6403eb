/*
 * Hosts the logged-in home screen: six fragments share one container, and only the one passed to
 * showFragment is visible at a time. A left sliding menu lists fixed navigation entries, then
 * groups, then friends, and it is rebuilt whenever the data manager reports an update. Push
 * registration runs in the background once Play Services are confirmed, and the token is stored
 * with the app version. A launch or new intent carrying a "type" extra opens the notifications
 * fragment. The visible fragment id is kept in instance state, so it is restored after rotation.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.GcmBroadcastReceiver;
import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SectionListViewAdapter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo;
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;

@EActivity(R.layout.loggedin_screen_layout)
public class LoggedinHomeScreen extends BaseFragmentActivity implements SlidingMenu.OnOpenListener {

	/**
	 * Request code for the Play Services error dialog, whose result is routed to
	 * googlePlayServicesFixAttempt.
	 */
	private static final int GOOGLE_PLAY_SERVICES_REQUEST_CODE = 5788;

	@Bean
	DataManager dataManager;

	/**
	 * Created while the activity is constructed, so runnables posted here run on that thread's
	 * looper, which is the UI thread.
	 */
	Handler handler = new Handler();
	ProgressDialog progressDialog = null;
	/**
	 * Registered in onCreate and removed in onDestroy, so the data manager stops calling back into
	 * a destroyed activity.
	 */
	IZenrilorDataUpdates dataDelegate = null;

	// Nav Drawer Vars
	private SlidingMenu slidingMenu;
	ListView menuListView;
	List<Friendship> friends = null;
	List<Group> groups = null;
	List<String> navItems = null;
	/**
	 * Menu sections in display order: navItems first, then groups and friends, each added only
	 * when it is non-empty, so the list holds one to three sections.
	 */
	List<List<Object>> sections = null;

	// Groups
	public static final int GROUP_CREATE = 12445;

	// Push Notifications
	GoogleCloudMessaging gcm;
	String regid;

	@FragmentById
	protected GroupFragment groupFragment;
	@FragmentById
	protected SettingsFragment settingsFragment;
	@FragmentById
	protected NotificationsFragment notificationsFragment;
	@FragmentById
	protected FriendshipFragment friendFragment;
	@FragmentById
	protected RootListFragment rootListFragment;
	@FragmentById
	protected AllExpensesFragment allExpensesFragment;

	/**
	 * Id of the fragment last passed to showFragment; when restored, it tells setupSideMenu which
	 * fragment to show again.
	 */
	@InstanceState
	protected Integer currentFragmentId;
	/**
	 * Id of the home fragment chosen on the first launch; onBackPressed returns here before
	 * letting the activity close.
	 */
	@InstanceState
	protected Integer rootFragmentId;
	/**
	 * Kept in instance state, so the first-launch screen opens once and does not open again after
	 * a rotation.
	 */
	@InstanceState
	protected Boolean showFirstLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Data updates may arrive off the UI thread, so the menu rebuild and adapter refresh are
		// posted to the handler.
		dataDelegate = new IZenrilorDataUpdates() {
			@Override
			public void dataUpdated(boolean success) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Rebuilds the section lists before the adapter is notified, so its counts
						// and rows read the new data.
						populateMenuList();
						((MenuAdapter) menuListView.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		};

		dataManager.addDelegate(dataDelegate);
		// Loads data asynchronously; the delegate added just above receives the result and
		// refreshes the menu.
		dataManager.refreshAsync();

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@AfterViews
	protected void initializedNotifications() {
		// Registration goes ahead only when Play Services are usable; otherwise checkPlayServices
		// has already shown a snackbar explaining why.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			registerInBackground();

			// clear all old notifications
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu, then returns from any other fragment to the root one,
		// and only then falls through to the default behaviour.
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else if (rootFragmentId != null && !currentFragmentId.equals(rootFragmentId)) {
			showFragment(calculatedRootFragment());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears status bar notifications and the receiver's shared list each time the screen
		// comes to the front, because the user is now looking at the app.
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		if (GcmBroadcastReceiver.currentlyActiveNotificationsInfos != null) {
			GcmBroadcastReceiver.currentlyActiveNotificationsInfos.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataManager.removeDelegate(dataDelegate);
		System.gc();
	}

	/**
	 * Returns true when Play Services are available. Otherwise it logs the error and shows a
	 * five-second multi-line snackbar, whose action opens the platform's error dialog with
	 * GOOGLE_PLAY_SERVICES_REQUEST_CODE.
	 */
	private boolean checkPlayServices() {
		final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		final int status = api.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			Crashlytics.log(Log.WARN, "GooglePlayServices", api.getErrorString(status));
			String message = getString(R.string.push_notifications_are_disabled_because_google_play_services_are_unavailable);

			Snackbar toast = Snackbar.with(this).text(message).type(SnackbarType.MULTI_LINE).duration(5 * 1000).actionLabel(getString(R.string.see_more_details))
					.actionListener(new ActionClickListener() {
						@Override
						public void onActionClicked(Snackbar snackbar) {
							api.showErrorDialogFragment(LoggedinHomeScreen.this, status, GOOGLE_PLAY_SERVICES_REQUEST_CODE);
						}
					});
			SnackbarManager.show(toast);
			return false;
		}
		return true;
	}

	/**
	 * After the user returns from the Play Services dialog, the availability check and
	 * registration are simply run again.
	 */
	@OnActivityResult(GOOGLE_PLAY_SERVICES_REQUEST_CODE)
	protected void googlePlayServicesFixAttempt() {
		initializedNotifications();
	}

	/**
	 * Returns the stored token, or an empty string when none is saved.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString("push_token_id", "");
		if (registrationId.isEmpty()) {
			System.out.println("Registration not found.");
			return "";
		}
		// A registration ID stored under a different app version is not used.
		int registeredVersion = prefs.getInt("app_version", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			System.out.println("App version changed.");
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(LoggedinHomeScreen.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Returns -1 when no PackageManager is available; any failure while reading package info is
	 * rethrown unchecked.
	 */
	private static int getAppVersion(Context context) {
		try {
			int versionCode = -1;
			PackageManager manager = context.getPackageManager();
			if (manager != null) {
				PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			}
			return versionCode;

		} catch (Exception e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registration blocks on network I/O, so it runs in an AsyncTask. On success the token is sent
	 * to the data manager and then persisted. An IOException only changes the logged message, so
	 * nothing is stored and a later launch tries again.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
					}
					regid = gcm.register("YOUR_GCM_SENDER_ID");
					msg = "Device registered";

					dataManager.addPushToken(regid);
					// Persist the regID - no need to register again.
					storeRegistrationId(getApplicationContext(), regid);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				System.out.println("onPostExecute: " + msg);
			}
		}.execute(null, null, null);
	}

	/**
	 * Saves the token together with the current version code, so getRegistrationId can reject it
	 * after an upgrade. commit writes synchronously, which is acceptable here because it runs on
	 * the background thread.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		System.out.println("Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("push_token_id", regId);
		editor.putInt("app_version", appVersion);
		editor.commit();
	}

	/**
	 * In one-group mode the home fragment is the group fragment pointed at the first group;
	 * otherwise it is the root list. A NullPointerException from the mode check is logged and
	 * treated as not in one-group mode.
	 */
	private Fragment calculatedRootFragment() {
		boolean oneGroupMode = false;
		try {
			oneGroupMode = dataManager.oneGroupModeEnabled();
		} catch (NullPointerException e) {
			Crashlytics.logException(e);
		}

		Fragment fragment;
		if (oneGroupMode) {
			Group group = dataManager.getGroups().get(0);
			groupFragment.setGroupId(group.getId());
			fragment = groupFragment;
		} else {
			fragment = rootListFragment;
		}

		return fragment;
	}

	@AfterViews
	protected void maybeShowFirstLaunch() {
		// The first-launch flow starts only for a user with no friends and no groups, and only
		// once per saved state.
		if (showFirstLaunch && dataManager.getFriends().size() == 0 && dataManager.getGroups().size() == 0) {
			showFirstLaunch = false;
			Intent nextScreen = new Intent(this, GroupFirstLaunchActivity_.class);
			startActivityForResult(nextScreen, GROUP_CREATE);
		}
	}

	private void showNotification(Intent intent) {
		showFragment(notificationsFragment);

		// The extra is parsed as an integer, so a non-numeric "type" throws.
		int type = Integer.parseInt(intent.getStringExtra("type"));
		intent.removeExtra("type");
		setIntent(intent); // So that we don't treat the same intent as a new one when the activity is rotated or restored.

		// Only the tag and type come from the intent; the first two constructor arguments are left
		// null.
		NotificationInfo notifInfo = new NotificationInfo(null, null, intent.getStringExtra("tag"), type);
		notificationsFragment.showNotification(notifInfo, intent.getStringExtra("action_code"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Intents without a "type" extra are ignored, so the current fragment stays visible.
		if (intent.hasExtra("type")) {
			showNotification(intent);
		}
	}

	@Override
	public void onOpen() {
		EventTracking.logFlurryEvent("NAV: left hand drawer opened");
	}

	@AfterViews
	protected void setupSideMenu() {
		// Picks the initial fragment in three ways: a notification intent wins; with no saved
		// state the root fragment is chosen and remembered; otherwise the saved id is matched
		// against each fragment, falling back to the root list.
		Intent launchIntent = getIntent();
		if (launchIntent.hasExtra("type")) {
			showNotification(launchIntent);
		} else if (currentFragmentId == null) {
			Fragment root = calculatedRootFragment();
			rootFragmentId = root.getId();
			showFragment(root);
		} else {
			Fragment f = rootListFragment;
			// The Integer state is unboxed for these == comparisons against the int ids.
			if (notificationsFragment.getId() == currentFragmentId) {
				f = notificationsFragment;
			}
			if (groupFragment.getId() == currentFragmentId) {
				f = groupFragment;
			} else if (friendFragment.getId() == currentFragmentId) {
				f = friendFragment;
			} else if (allExpensesFragment.getId() == currentFragmentId) {
				f = allExpensesFragment;
			} else if (settingsFragment.getId() == currentFragmentId) {
				f = settingsFragment;
			}
			showFragment(f);
		}

		// Nav Drawer Initialization
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setFadeDegree(0.35f);
		// Converts 75 dp to pixels for the current screen; at density 2.0 this gives 150 px of
		// content left visible beside the open menu.
		int dp75 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
		slidingMenu.setBehindOffset(dp75);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.sliding_menu);
		slidingMenu.setOnOpenListener(this);
		// Create ListView

		menuListView = (ListView) slidingMenu.findViewById(R.id.menuListView);
		// Sections must be built before the adapter is set, because the adapter reads them on its
		// first layout.
		populateMenuList();
		MenuAdapter adapter = new MenuAdapter(getApplicationContext());
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				// Converts the flat list position, which includes one header row per section, into
				// a section and a position within it. With six nav items and three groups: row 0
				// is a header, rows 1–6 are nav items, row 7 is the groups header, rows 8–10 are
				// groups (8 = 6 + 2), row 11 is the friends header and row 12 is friend 0 (12 = 6
				// + 3 + 3).
				int section = 0, position = position1;
				if (sections.size() > 1) {
					// Section 1 is whichever of groups or friends is non-empty; the friends
					// section begins after it only when both sections exist.
					List<Object> objects = sections.get(1);
					if (position1 >= (navItems.size() + 2)) {
						section = 1;
						position = position1 - (navItems.size() + 2);
					}
					if (position1 >= (navItems.size() + 3 + objects.size())) {
						section = 2;
						position = position1 - (navItems.size() + 3 + objects.size());
					}
				}
				List<Object> objects = sections.get(section);

				Object object = objects.get(0);
				FragmentManager manager = getSupportFragmentManager();
				if (object instanceof Group) {
					EventTracking.logFlurryEvent("NAV: group from menu opened");
					Group group = groups.get(position);
					groupFragment.setGroupId(group.getId());
					showFragment(groupFragment);
					slidingMenu.toggle();
				} else if (object instanceof Friendship) {
					EventTracking.logFlurryEvent("NAV: friend from menu opened");
					Friendship friendship = friends.get(position);
					friendFragment.setFriendshipId(friendship.getId());
					showFragment(friendFragment);
					slidingMenu.toggle();
				} else {
					// For nav rows the flat position is used directly: 1 to 6 match navItems in
					// order. Header rows match no branch and only refresh the options menu.
					if (position1 == 1) {
						EventTracking.logFlurryEvent("NAV: home from menu opened");
						showFragment(rootListFragment);
						slidingMenu.toggle();
					} else if (position1 == 2) {
						EventTracking.logFlurryEvent("NAV: recent activity from menu opened");
						showFragment(notificationsFragment);
						slidingMenu.toggle();
					} else if (position1 == 3) {
						EventTracking.logFlurryEvent("NAV: all expenses from menu opened");
						allExpensesFragment.loadExpenses();
						showFragment(allExpensesFragment);
						slidingMenu.toggle();
					} else if (position1 == 4) {
						EventTracking.logFlurryEvent("NAV: add friend from menu opened");
						Intent nextScreen = new Intent(LoggedinHomeScreen.this, AddFriendsScreen_.class);
						nextScreen.putExtra("fromScreen", 5);
						// Opens a separate screen, so the menu is left open, unlike the entries
						// that swap fragments.
						startActivity(nextScreen);
					} else if (position1 == 5) {
						EventTracking.logFlurryEvent("NAV: create group from menu opened");
						Intent nextScreen = new Intent(LoggedinHomeScreen.this, CreateGroup_.class);
						startActivityForResult(nextScreen, GROUP_CREATE);
					} else if (position1 == 6) {
						EventTracking.logFlurryEvent("NAV: settings from menu opened");
						showFragment(settingsFragment);
						slidingMenu.toggle();
					}
				}
				invalidateOptionsMenu();
			}
		});
		menuListView.setAdapter(adapter);
	}

	public void showAllExpensesFragment() {
		showFragment(allExpensesFragment);
	}

	@OnActivityResult(GROUP_CREATE)
	protected void showGroupAfterGroupCreate(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// -1 is the default when the result has no group id, and in that case nothing changes.
			Long group_id = data.getLongExtra("group_id", -1);
			if (group_id != -1) {
				groupFragment.setGroupId(group_id);
				showFragment(groupFragment);
				if (slidingMenu.isMenuShowing()) {
					// Closes the menu without animation, since the user is arriving from another
					// screen.
					slidingMenu.toggle(false);
				}
			}
		}
	}

	/**
	 * Hides every other fragment that is currently visible, records the target's id for state
	 * saving and back handling, then shows and commits in one transaction. Showing an already
	 * visible fragment just leaves it visible.
	 */
	private void showFragment(Fragment f) {
		final FragmentManager manager = getSupportFragmentManager();
		final FragmentTransaction ft = manager.beginTransaction();
		if (!groupFragment.isHidden() && groupFragment != f) {
			ft.hide(groupFragment);
		}

		if (!friendFragment.isHidden() && friendFragment != f) {
			ft.hide(friendFragment);
		}

		if (!rootListFragment.isHidden() && rootListFragment != f) {
			ft.hide(rootListFragment);
		}

		if (!settingsFragment.isHidden() && settingsFragment != f) {
			ft.hide(settingsFragment);
		}

		if (!allExpensesFragment.isHidden() && allExpensesFragment != f) {
			ft.hide(allExpensesFragment);
		}

		if (!notificationsFragment.isHidden() && notificationsFragment != f) {
			ft.hide(notificationsFragment);
		}

		currentFragmentId = f.getId();

		ft.show(f);
		ft.commit();
	}

	// Nav Drawer Methods
	protected void populateMenuList() {
		// Reloads both lists from the data manager on each call. Friends are sorted by their
		// toString text, ignoring case.
		friends = dataManager.getFriendships();

		Comparator<Object> alphabetical = new Comparator<Object>() {
			public int compare(Object object1, Object object2) {
				return object1.toString().toLowerCase().compareTo(object2.toString().toLowerCase());
			}
		};

		Collections.sort(friends, alphabetical);

		groups = dataManager.getGroups();
		navItems = Arrays.asList(getString(R.string.home_page), getString(R.string.recent_activity), getString(R.string.all_expenses),
				getString(R.string.invite_a_friend_to_zenrilor), getString(R.string.create_a_group), getString(R.string.settings));

		sections = new ArrayList<List<Object>>();
		// The double cast lets a string list sit in the same list-of-lists as groups and friends;
		// each section's element type is later found by testing its first element.
		sections.add((List<Object>) (Object) navItems);
		if (groups.size() > 0) {
			// Empty sections are skipped because the adapter and click handler read element 0 of
			// every section.
			sections.add((List<Object>) (Object) groups);
		}
		if (friends.size() > 0) {
			sections.add((List<Object>) (Object) friends);
		}
	}

	private class MenuAdapter extends SectionListViewAdapter {
		private Context context;

		public MenuAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getSectionsCount() {
			return sections.size();
		}

		@Override
		public View getSectionHeaderView(int section, ViewGroup parent) {
			LinearLayout sectionView = (LinearLayout) getLayoutInflater().inflate(R.layout.side_menu_section_header, parent, false);
			List<Object> objects = sections.get(section);
			Object object = objects.get(0);

			if (object instanceof String) {
				sectionView = (LinearLayout) getLayoutInflater().inflate(R.layout.side_menu_section_header_empty, parent, false);
			} else if (object instanceof Group) {
				if (sectionView != null) {
					TextView nameText = (TextView) sectionView.findViewById(R.id.nameText);
					nameText.setText(getString(R.string.groups));
				}
			} else {
				if (sectionView != null) {
					TextView nameText = (TextView) sectionView.findViewById(R.id.nameText);
					nameText.setText(getString(R.string.friends));
				}
			}
			return sectionView;

		}

		@Override
		public int getItemsCount(int section) {
			List<Object> objects = sections.get(section);
			Object object = objects.get(0);

			int count = objects.size();
			if (object instanceof Group) {
				count = groups.size();
			} else if (object instanceof Friendship) {
				count = friends.size();
			}
			return count;
		}

		@Override
		public View getItemsView(int section, int position, View view, ViewGroup parent) {
			// Reuses the recycled row when one is given, and inflates a new cell otherwise.
			LinearLayout li = view != null ? (LinearLayout) view : (LinearLayout) getLayoutInflater().inflate(R.layout.side_menu_list_cell, parent, false);

			if (li != null) {
				TextView nameText = (TextView) li.findViewById(R.id.nameText);
				// Text colour is reset on every bind, because a recycled row may still carry the
				// red unread colour.
				nameText.setTextColor(getResources().getColor(R.color.gray_text));
				final ImageView icon = (ImageView) li.findViewById(R.id.icon);

				List<Object> objects = sections.get(section);
				Object object = objects.get(0);

				if (object instanceof Group) {
					Group group = groups.get(position);
					nameText.setText(group.getName());
					icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_group_gray, context));
				} else if (object instanceof Friendship) {
					Friendship friendship = friends.get(position);
					nameText.setText(friendship.getPerson().getName());
					icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_friend_gray, context));
				} else {
					String item = navItems.get(position);
					nameText.setText(item);
					// Nav icons are chosen by comparing the row label with the same string
					// resources used to build navItems.
					if (item.equals(getString(R.string.home_page))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_home_gray, context));
					} else if (item.equals(getString(R.string.recent_activity))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_notifications_gray, context));
						// Unread notifications turn the recent-activity row red and swap in the
						// orange icon.
						if (dataManager.hasUnreadNotifications()) {
							nameText.setTextColor(getResources().getColor(R.color.main_red));
							icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_notifications_orange, context));
						}
					} else if (item.equals(getString(R.string.all_expenses))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_all_expenses_gray, context));
					} else if (item.equals(getString(R.string.invite_a_friend_to_zenrilor))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_invite_friends_gray, context));
					} else if (item.equals(getString(R.string.create_a_group))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_add_group_gray, context));
					} else if (item.equals(getString(R.string.settings))) {
						icon.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.icon_settings_gray, context));
					}
				}
			}

			return li;
		}
	}

	/**
	 * The action bar home button, enabled in onCreate, opens and closes the sliding menu.
	 */
	@OptionsItem(android.R.id.home)
	protected void home() {
		slidingMenu.toggle();
	}
}
