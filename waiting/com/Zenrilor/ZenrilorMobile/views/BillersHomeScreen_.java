/*
 * Adds the wiring that the billers home activity depends on. During onCreate it sets dataManager
 * from the injector and then sets the layout. Setting the layout calls onViewChanged, which looks
 * up the recycler view and the swipe layout and then calls setupView. The class also inflates the
 * options menu and routes its items to home or addBillerAccountAction, moves refreshView calls
 * onto the main thread, and offers a static intent builder that starts the screen from a Context
 * or a support Fragment.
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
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
public final class BillersHomeScreen_
  extends BillersHomeScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Each setContentView overload fires this notifier, so onViewChanged runs again whenever the
   * content is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds beans keyed by class. putBean replaces any earlier bean for the same class, and getBean
   * returns null for a class that was never put.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is made current before init_, so the listener registration in init_
    // attaches to it. The previous notifier is put back after super.onCreate, which limits the
    // swap to this setup window.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Because init_ runs before super.onCreate, dataManager is already set when the base class's
    // onCreate reads it.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last triggers onViewChanged, so the view fields stay null until this
    // call.
    setContentView(R.layout.billers_home_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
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
    // If the inflated layout lacks one of these ids, findViewById returns null and the field stays
    // null when setupView runs.
    this.billersRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.billers_list_view));
    this.swipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeView));
    setupView();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after super sets the content, so the lookups in onViewChanged see the
    // new views.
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
    menuInflater.inflate(R.menu.billers_home_menu, menu);
    // Returning the super result leaves the base class to decide whether the menu is shown.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Matched ids return true to consume the event. Any other id falls through to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      case R.id.add_biller_account_menu_item:
        addBillerAccountAction();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void refreshView() {
    // On the main thread the base refresh runs inline. From any other thread it is queued on the
    // UI thread with zero delay, and this method returns before the refresh happens.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshView();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          // The qualified super call reaches the base implementation. A plain call would re-enter
          // this override.
          BillersHomeScreen_.super.refreshView();
        }
      }
      , 0L);
    }
  }

  public static BillersHomeScreen_.IntentBuilder_ intent(Context context) {
    return new BillersHomeScreen_.IntentBuilder_(context);
  }

  public static BillersHomeScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new BillersHomeScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BillersHomeScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BillersHomeScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, so the fragment must already be attached
      // when the builder is made.
      super(fragment.getActivity(), BillersHomeScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment builder starts through the fragment, so the result goes back to the fragment.
      // An Activity context uses ActivityCompat with any stored options. Any other context falls
      // back to a plain start, which drops the request code.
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

  }

}
