/*
 * Adds the launch and setup wiring for the expense screen activity on top of ExpenseScreen. During
 * onCreate it injects the data manager, reads the friendship id and remote flag from the launching
 * intent, and lets saved state override them. It then inflates the layout. Setting the content
 * view fires the view-changed notifier, which finds the friendship fragment and calls
 * setupFriendshipFragment. Both fields survive recreation through onSaveInstanceState, and the
 * nested builder assembles launch intents using the same extra keys this class reads.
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
public final class ExpenseScreen_
  extends ExpenseScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Key shared by injectExtras_ and IntentBuilder_.friendship_id, so a value set through the
   * builder is found here.
   */
  public final static String FRIENDSHIP_ID_EXTRA = "friendship_id";
  public final static String REMOTE_ID_EXTRA = "remote_id";
  /**
   * Per-activity notifier: onCreate installs it as the current one so init_ registers this
   * activity on it, and every setContentView overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backs putBean and getBean, holding at most one object per class key.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, because registerOnViewChangedListener attaches to whichever
    // notifier is current; the previous one is put back after super.onCreate so later
    // registrations elsewhere do not land here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so dataManager and the id fields are already set if the base
    // onCreate uses them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged through the overridden setContentView, so the fragment
    // lookup happens after super.onCreate has finished.
    setContentView(R.layout.expense_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    // Extras are read first and saved state second, so on recreation the saved values replace
    // whatever the intent carried.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Each key is applied only when present, so a missing extra never resets a field to a default.
    if (extras_!= null) {
      if (extras_.containsKey(FRIENDSHIP_ID_EXTRA)) {
        // The cast means a present value of another type throws ClassCastException; a stored null
        // stays null.
        this.friendship_id = ((Long) extras_.getSerializable(FRIENDSHIP_ID_EXTRA));
      }
      if (extras_.containsKey(REMOTE_ID_EXTRA)) {
        // Bundle.getBoolean yields false when the value under this key is not a boolean.
        this.remote_id = extras_.getBoolean(REMOTE_ID_EXTRA);
      }
    }
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    // A second put for the same class replaces the first.
    beans_.put(beanClass, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null for a class never put; the cast is unchecked, so a type mismatch only surfaces
    // where the result is used.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The fragment comes from the fragment manager rather than from hasViews, and is null if the
    // current layout holds no fragment with this id.
    this.friendshipFragment = ((FriendshipFragment) getSupportFragmentManager().findFragmentById(R.id.friendshipFragment));
    setupFriendshipFragment();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after super means the views exist when onViewChanged runs; each overload does
    // this, so views are rebound on every call.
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
    // Only the home item is handled here, and it is consumed by returning true; every other item
    // goes to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static ExpenseScreen_.IntentBuilder_ intent(Context context) {
    return new ExpenseScreen_.IntentBuilder_(context);
  }

  public static ExpenseScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new ExpenseScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same keys that restoreSavedInstanceState_ reads back.
    outState.putSerializable("friendship_id", friendship_id);
    outState.putBoolean("remote_id", remote_id);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A fresh start has no bundle, so the extras read just before stay in force.
    if (savedInstanceState == null) {
      return ;
    }
    this.friendship_id = ((Long) savedInstanceState.getSerializable("friendship_id"));
    this.remote_id = savedInstanceState.getBoolean("remote_id");
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading extras makes a replacement intent update the fields; keys absent from the new
    // intent leave the old values.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ExpenseScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ExpenseScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ExpenseScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Starting through the fragment delivers the result to that fragment's onActivityResult.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive a result, so requestCode is dropped and the
          // builder's options are not passed.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public ExpenseScreen_.IntentBuilder_ friendship_id(Long friendship_id) {
      return super.extra("friendship_id", friendship_id);
    }

    public ExpenseScreen_.IntentBuilder_ remote_id(boolean remote_id) {
      return super.extra("remote_id", remote_id);
    }

  }

}
