/*
 * Adds the wiring that the billers onboarding activity depends on. Before the base onCreate runs,
 * it sets dataManager from the injector and reads the fromDrawer flag, first from the launch
 * intent's extras and then from saved state, which wins on recreation. After the layout is set, it
 * binds the image view and the two text views, connects the get-started button to getStartedAction
 * and calls setupViews. The terms-of-service success and failure callbacks are moved onto the main
 * thread. fromDrawer is kept across recreation, and a static builder lets callers set the flag
 * when starting the screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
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
public final class BillersOnboardingScreen_
  extends BillersOnboardingScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * injectExtras_ reads this extra key and IntentBuilder_.fromDrawer writes it, so both sides must
   * use the same string.
   */
  public final static String FROM_DRAWER_EXTRA = "from_drawer";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // The order matters: init_ fills dataManager and fromDrawer before the base onCreate can read
    // them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.billers_onboarding_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.dataManager = Injector.get().dataManager();
    injectExtras_();
    // Saved state is restored after the extras are injected, so on recreation the saved fromDrawer
    // overrides the intent's value.
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // If there are no extras, or the key is absent, fromDrawer keeps its current value and is not
    // reset to false.
    if (extras_!= null) {
      if (extras_.containsKey(FROM_DRAWER_EXTRA)) {
        this.fromDrawer = extras_.getBoolean(FROM_DRAWER_EXTRA);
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
    // Any of these lookups can return null if the layout lacks the id. setupViews then sees that
    // field as null.
    this.imageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.onboarding_description_imageview));
    this.whatTextView = ((TextView) hasViews.internalFindViewById(R.id.onboarding_description_what_textview));
    this.disclaimerTextView = ((TextView) hasViews.internalFindViewById(R.id.onboarding_disclaimer_textview));
    View view_onboarding_get_started_button = hasViews.internalFindViewById(R.id.onboarding_get_started_button);
    // The click handler is attached only when the layout contains the button.
    if (view_onboarding_get_started_button!= null) {
      view_onboarding_get_started_button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          BillersOnboardingScreen_.this.getStartedAction();
        }
      }
      );
    }
    // setupViews runs only after all three view fields have been assigned.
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
  protected void onSuccessfulAcceptTos(final ProgressDialog dialogToDimiss) {
    // Outside the main thread, the callback is posted to the UI thread, where the dialog may be
    // dismissed. This method then returns before the base callback has run.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onSuccessfulAcceptTos(dialogToDimiss);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillersOnboardingScreen_.super.onSuccessfulAcceptTos(dialogToDimiss);
        }
      }
      , 0L);
    }
  }

  @Override
  protected void onFailedAcceptTos(final ProgressDialog dialogToDimiss, final ApiError apiError) {
    // This follows the same thread rule as the success callback. Both the dialog and the error are
    // captured as final values for the posted task.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onFailedAcceptTos(dialogToDimiss, apiError);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillersOnboardingScreen_.super.onFailedAcceptTos(dialogToDimiss, apiError);
        }
      }
      , 0L);
    }
  }

  public static BillersOnboardingScreen_.IntentBuilder_ intent(Context context) {
    return new BillersOnboardingScreen_.IntentBuilder_(context);
  }

  public static BillersOnboardingScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new BillersOnboardingScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The saved-state key "fromDrawer" differs from the extra key "from_drawer".
    // restoreSavedInstanceState_ reads this one.
    outState.putBoolean("fromDrawer", fromDrawer);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // On a first launch there is no saved state, so the value from the extras stands.
    if (savedInstanceState == null) {
      return ;
    }
    // If the key is missing, getBoolean returns false.
    this.fromDrawer = savedInstanceState.getBoolean("fromDrawer");
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Extras are re-read whenever the intent is replaced. If the new intent lacks the key,
    // fromDrawer keeps its old value.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BillersOnboardingScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BillersOnboardingScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), BillersOnboardingScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The choice of start path is the same as in the other screens: fragment first, then an
      // Activity context, then a plain start without a result.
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

    /**
     * This writes the same key that injectExtras_ looks for. For example, fromDrawer(true) gives
     * the started screen a fromDrawer value of true.
     */
    public BillersOnboardingScreen_.IntentBuilder_ fromDrawer(boolean fromDrawer) {
      return super.extra("from_drawer", fromDrawer);
    }

  }

}
