/*
 * Extends AccountSettingsScreen with AndroidAnnotations wiring. onCreate takes the data manager
 * from Injector, then sets the account id and bank flag from intent extras and then from saved
 * state. Setting the layout fires the view notifier, which binds the logo, two buttons and the URL
 * list before calling setupView. The home and delete menu items go to superclass actions, and two
 * result callbacks are moved onto the main thread. IntentBuilder_ launches the screen using the
 * same extra keys that injectExtras_ reads back.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.facebook.drawee.view.SimpleDraweeView;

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
public final class AccountSettingsScreen_
  extends AccountSettingsScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String ACCOUNT_ID_EXTRA = "account_id";
  public final static String IS_BANK_EXTRA = "is_bank";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current static one, so the listener registration inside
    // init_ attaches to it; the previous notifier is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs only after extras and saved state have been applied, so setupView, reached through
    // onViewChanged, sees the final accountId and isBank.
    setContentView(R.layout.account_settings_screen_layout);
  }

  /**
   * Saved state is applied after the extras, so when the activity is recreated the saved values
   * win over what the launching intent carried.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // A field is left unchanged when there are no extras at all or when its key is absent, so a
    // missing extra never resets a value.
    if (extras_!= null) {
      if (extras_.containsKey(ACCOUNT_ID_EXTRA)) {
        this.accountId = extras_.getLong(ACCOUNT_ID_EXTRA);
      }
      if (extras_.containsKey(IS_BANK_EXTRA)) {
        this.isBank = extras_.getBoolean(IS_BANK_EXTRA);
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
    // Returns null for a class that was never stored; the unchecked cast holds only because
    // putBean pairs each key class with an instance of that class.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through internalFindViewById, so an id missing from the layout leaves its
    // field null, and a view of another type throws ClassCastException here. setupView runs only
    // after all four fields are assigned.
    this.accountLogoImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.account_logo_image));
    this.updateLoginInfoButton = ((Button) hasViews.internalFindViewById(R.id.update_login_info_action_button));
    this.viewAllActivityButton = ((Button) hasViews.internalFindViewById(R.id.view_all_activity_action_button));
    this.urlsRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.urls_recycler_view));
    setupView();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the layout is attached, so every setContentView variant rebinds the view fields
    // and reruns setupView.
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
    // The menu is filled before super runs, and the superclass's return value decides whether it
    // is shown.
    menuInflater.inflate(R.menu.account_settings_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handled ids return true to consume the event; any other id falls through to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
      case R.id.delete_account_menu_item:
        deleteAccountAction();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSuccessfulFinish(final ProgressDialog progressDialog) {
    // On the main thread the superclass runs inline. From any other thread it is posted through
    // UiThreadExecutor with zero delay, so the progress dialog is only touched on the main thread.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onSuccessfulFinish(progressDialog);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          AccountSettingsScreen_.super.onSuccessfulFinish(progressDialog);
        }
      }
      , 0L);
    }
  }

  @Override
  protected void showErrorAlert(final ApiError apiError, final ProgressDialog progressDialog) {
    // Unlike onSuccessfulFinish, this posts even when already on the main thread, so the alert
    // appears on a later pass of the main loop rather than before this call returns.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        AccountSettingsScreen_.super.showErrorAlert(apiError, progressDialog);
      }
    }
    , 0L);
  }

  public static AccountSettingsScreen_.IntentBuilder_ intent(Context context) {
    return new AccountSettingsScreen_.IntentBuilder_(context);
  }

  public static AccountSettingsScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new AccountSettingsScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The keys "accountId" and "isBank" are separate from the intent extra names;
    // restoreSavedInstanceState_ must read these exact strings.
    outState.putLong("accountId", accountId);
    outState.putBoolean("isBank", isBank);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the intent extras alone decide the fields.
    if (savedInstanceState == null) {
      return ;
    }
    // If a key is missing from the bundle, getLong yields 0 and getBoolean yields false.
    this.accountId = savedInstanceState.getLong("accountId");
    this.isBank = savedInstanceState.getBoolean("isBank");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the new intent's extras into the fields; saved state is not consulted again here.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Builds the launch Intent for this screen. The Fragment constructor takes its context from
   * fragment.getActivity(), so the fragment must be attached when the builder is created.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<AccountSettingsScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AccountSettingsScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AccountSettingsScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // There are three routes. A fragment gets the result back itself. An Activity context starts
      // for result with the stored options. Any other Context uses plain startActivity, which
      // drops requestCode and returns no result.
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

    public AccountSettingsScreen_.IntentBuilder_ accountId(long accountId) {
      // The literal must match ACCOUNT_ID_EXTRA, which injectExtras_ reads; extra returns this
      // builder so calls can be chained.
      return super.extra("account_id", accountId);
    }

    public AccountSettingsScreen_.IntentBuilder_ isBank(boolean isBank) {
      return super.extra("is_bank", isBank);
    }

  }

}
