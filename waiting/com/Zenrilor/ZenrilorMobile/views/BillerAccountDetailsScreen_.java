/*
 * Wires BillerAccountDetailsScreen. Creation takes the data manager from Injector and a boxed
 * biller account id from the intent, then from saved state. Setting the layout binds the details
 * list and the swipe-refresh container before setupViews runs. The home and settings menu items go
 * to home and searchAction, and refreshView is moved onto the main thread. IntentBuilder_ accepts
 * a Long and stores it under the same key that injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.di.Injector;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class BillerAccountDetailsScreen_
  extends BillerAccountDetailsScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String BILLER_ACCOUNT_ID_EXTRA = "biller_account_id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current so init_'s registration attaches to it, then puts the
    // previous notifier back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the id is settled, so setupViews, called through onViewChanged, sees it.
    setContentView(R.layout.biller_account_details_screen_layout);
  }

  /**
   * Extras are read before saved state, so a recreated screen takes the saved id.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(BILLER_ACCOUNT_ID_EXTRA)) {
        // The id travels as a Serializable and is cast back to Long, so the value stored under
        // this key must be a Long; when the key is absent the field is left unchanged.
        this.billerAccountId = ((Long) extras_.getSerializable(BILLER_ACCOUNT_ID_EXTRA));
      }
    }
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // null when nothing was stored for that class; putBean's signature keeps the cast consistent.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both lookups use internalFindViewById, so a missing id yields a null field. setupViews runs
    // after both are assigned.
    this.billerAccountDetailsListView = ((ListView) hasViews.internalFindViewById(R.id.biller_account_details_listview));
    this.swipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeView));
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the layout is attached lets every setContentView overload rebind the two
    // views and rerun setupViews.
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
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    // The menu is inflated before super, and the superclass's return value decides whether it is
    // shown.
    menuInflater.inflate(R.menu.biller_account_details_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The settings item calls searchAction. Handled ids return true, and anything else reaches the
    // superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      case R.id.settings_menu_item:
        searchAction();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void refreshView() {
    // Runs inline on the main thread and is otherwise posted there with zero delay, so the list
    // and swipe view are refreshed only on the main thread.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshView();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillerAccountDetailsScreen_.super.refreshView();
        }
      }
      , 0L);
    }
  }

  public static BillerAccountDetailsScreen_.IntentBuilder_ intent(Context context) {
    return new BillerAccountDetailsScreen_.IntentBuilder_(context);
  }

  public static BillerAccountDetailsScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new BillerAccountDetailsScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written with putSerializable to match the Long read back in restoreSavedInstanceState_ under
    // this same key.
    outState.putSerializable("billerAccountId", billerAccountId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // With no bundle the intent extras alone set the id.
    if (savedInstanceState == null) {
      return ;
    }
    // getSerializable returns null for a missing key, so the cast yields a null Long rather than
    // 0.
    this.billerAccountId = ((Long) savedInstanceState.getSerializable("billerAccountId"));
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Pulls the id from a replacement intent when it carries the key; saved state is not reread.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BillerAccountDetailsScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BillerAccountDetailsScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Takes its context from fragment.getActivity(), so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), BillerAccountDetailsScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment gets the result back itself, an Activity context starts for result with
      // lastOptions, and any other Context starts without a result, ignoring requestCode.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public BillerAccountDetailsScreen_.IntentBuilder_ billerAccountId(Long billerAccountId) {
      // Stores the Long under "biller_account_id", matching BILLER_ACCOUNT_ID_EXTRA, so
      // injectExtras_ can read it as a Serializable.
      return super.extra("biller_account_id", billerAccountId);
    }

  }

}
