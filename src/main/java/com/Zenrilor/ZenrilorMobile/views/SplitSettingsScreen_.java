/*
 * Extends SplitSettingsScreen with its wiring: the data manager from the Injector, the biller
 * account id from the intent and saved state, and bindings for four views and the save button. It
 * also routes two callbacks to the main thread and offers an intent builder. onCreate fills the
 * fields before the superclass runs. It then inflates the layout, which fires onViewChanged: the
 * views are bound, the click listener is attached, and setupViews runs last.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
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
public final class SplitSettingsScreen_
  extends SplitSettingsScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String BILLER_ACCOUNT_ID_EXTRA = "biller_account_id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backs BeanHolder. The class is the key, so each class has at most one bean, and an unknown
   * class gives null.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is current only while init_ registers the listener. The prior
    // notifier returns after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs ahead of super.onCreate so the data manager and billerAccountId are ready for it.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflates after the superclass onCreate, firing onViewChanged.
    setContentView(R.layout.split_settings_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    injectExtras_();
    // Last in init_, so a saved billerAccountId overrides the intent's.
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(BILLER_ACCOUNT_ID_EXTRA)) {
        // Read as a Serializable Long, so it may be null, and a missing extra leaves the field as
        // is.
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
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.introTextView = ((TextView) hasViews.internalFindViewById(R.id.split_settings_intro_textview));
    this.descriptionTextView = ((TextView) hasViews.internalFindViewById(R.id.split_settings_description_textview));
    this.friendsAndGroupsRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.split_settings_friends_groups_recyclerview));
    this.applyToAllBillersCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.split_settings_apply_to_all_billers_checkbox));
    // The button is looked up without a cast. If the layout has no such id, no listener is
    // attached and the screen still sets up.
    View view_save_changes_button = hasViews.internalFindViewById(R.id.save_changes_button);
    if (view_save_changes_button!= null) {
      view_save_changes_button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // Clicks call saveChangesAction on this activity.
          SplitSettingsScreen_.this.saveChangesAction();
        }
      }
      );
    }
    // Runs after every field above is assigned, so setup sees the bound views.
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSuccessfulFinish() {
    // Runs the superclass method directly on the main thread. From another thread, it is posted
    // there, and this call returns first.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onSuccessfulFinish();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          SplitSettingsScreen_.super.onSuccessfulFinish();
        }
      }
      , 0L);
    }
  }

  @Override
  protected void showErrorAlert(final ApiError apiError) {
    // Same check as onSuccessfulFinish. The alert is shown immediately on the main thread and
    // posted otherwise.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.showErrorAlert(apiError);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          SplitSettingsScreen_.super.showErrorAlert(apiError);
        }
      }
      , 0L);
    }
  }

  public static SplitSettingsScreen_.IntentBuilder_ intent(Context context) {
    return new SplitSettingsScreen_.IntentBuilder_(context);
  }

  public static SplitSettingsScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new SplitSettingsScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under "billerAccountId", a saved-state key distinct from the intent extra
    // "biller_account_id". A null id is kept as null.
    outState.putSerializable("billerAccountId", billerAccountId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    // The key is always written, so a missing id can only mean a null value was saved.
    this.billerAccountId = ((Long) savedInstanceState.getSerializable("billerAccountId"));
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Updates billerAccountId from the new intent. Bound views and the data manager stay as they
    // are.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SplitSettingsScreen_.IntentBuilder_> {

    /**
     * Set only when built from a fragment, and then results go to that fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SplitSettingsScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SplitSettingsScreen_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * A fragment gets the result directly, and an activity context uses ActivityCompat with the
     * last options. A plain context just starts the screen, without a result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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

    public SplitSettingsScreen_.IntentBuilder_ billerAccountId(Long billerAccountId) {
      // Uses the same key that injectExtras_ reads as BILLER_ACCOUNT_ID_EXTRA.
      return super.extra("biller_account_id", billerAccountId);
    }

  }

}
