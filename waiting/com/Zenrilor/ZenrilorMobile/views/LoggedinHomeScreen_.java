/*
 * Wires up the logged-in home activity. onCreate injects the data manager, restores the current
 * and root fragment ids and the first-launch flag from saved state, and inflates the home layout.
 * The view-changed callback that follows looks up six fragments by id. It then calls
 * initializedNotifications, maybeShowFirstLaunch and setupSideMenu in that order. onActivityResult
 * routes two request codes to their handlers, and the nested builder launches the screen without
 * extras.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.di.Injector;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class LoggedinHomeScreen_
  extends LoggedinHomeScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Installed as the current notifier only for the span of init_ and super.onCreate, then fired by
   * each setContentView call.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Map behind putBean and getBean, keyed by class.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede init_ so the registerOnViewChangedListener call there binds this activity to
    // its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // No intent extras are read for this screen; only saved state feeds the fields before
    // super.onCreate.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call leads to onViewChanged, so the fragment fields are null until it returns.
    setContentView(R.layout.loggedin_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    // Runs after dataManager is set; on a fresh start it leaves the three fields untouched.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the inflated layout lacks that id; all six are assigned before
    // any of the setup calls below.
    this.groupFragment = ((GroupFragment) getSupportFragmentManager().findFragmentById(R.id.groupFragment));
    this.settingsFragment = ((SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settingsFragment));
    this.notificationsFragment = ((NotificationsFragment) getSupportFragmentManager().findFragmentById(R.id.notificationsFragment));
    this.friendFragment = ((FriendshipFragment) getSupportFragmentManager().findFragmentById(R.id.friendFragment));
    this.rootListFragment = ((RootListFragment) getSupportFragmentManager().findFragmentById(R.id.rootListFragment));
    this.allExpensesFragment = ((AllExpensesFragment) getSupportFragmentManager().findFragmentById(R.id.allExpensesFragment));
    // These three run in this fixed order after every content view change, not only on first
    // creation.
    initializedNotifications();
    maybeShowFirstLaunch();
    setupSideMenu();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Firing after super guarantees the fragments are attached before the lookups in
    // onViewChanged.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home item is consumed here and never reaches the superclass.
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass sees the result first, then the request code picks a handler here.
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes other than these two get only the superclass handling.
    switch (requestCode) {
      case 5788:
        // This handler receives neither the result code nor the data.
        googlePlayServicesFixAttempt();
        break;
      case 12445:
        // Unlike the case above, the result code and data are passed through.
        showGroupAfterGroupCreate(resultCode, data);
        break;
    }
  }

  public static LoggedinHomeScreen_.IntentBuilder_ intent(Context context) {
    return new LoggedinHomeScreen_.IntentBuilder_(context);
  }

  public static LoggedinHomeScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new LoggedinHomeScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored as Serializable so the boxed values, including null, round-trip unchanged.
    outState.putSerializable("currentFragmentId", currentFragmentId);
    outState.putSerializable("rootFragmentId", rootFragmentId);
    outState.putSerializable("showFirstLaunch", showFirstLaunch);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    // Reads the same keys onSaveInstanceState writes; a null saved there comes back as null
    // through the casts.
    this.currentFragmentId = ((Integer) savedInstanceState.getSerializable("currentFragmentId"));
    this.rootFragmentId = ((Integer) savedInstanceState.getSerializable("rootFragmentId"));
    this.showFirstLaunch = ((Boolean) savedInstanceState.getSerializable("showFirstLaunch"));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<LoggedinHomeScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LoggedinHomeScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), LoggedinHomeScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment path takes priority, so results reach the fragment rather than its activity.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // Without an Activity the request code cannot be honoured and a plain start is used.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
