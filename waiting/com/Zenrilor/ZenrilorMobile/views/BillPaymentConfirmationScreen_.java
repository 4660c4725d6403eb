/*
 * Wires BillPaymentConfirmationScreen. Creation takes the data manager from Injector and the
 * biller account id from the intent, then from saved state. Setting the layout binds the send
 * button, the text views, two image views and the details container, then calls setupViews. Three
 * callbacks are funnelled onto the main thread: payment success, payment failure and view refresh.
 * IntentBuilder_ starts the screen with the id under the same key that is read back.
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
import android.widget.Button;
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
public final class BillPaymentConfirmationScreen_
  extends BillPaymentConfirmationScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String BILLER_ACCOUNT_ID_EXTRA = "biller_account_id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this notifier means init_'s listener registration attaches here; the prior
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called once billerAccountId is settled, so setupViews, reached through onViewChanged, can
    // use it.
    setContentView(R.layout.bill_payment_confirmation_screen_layout);
  }

  /**
   * Saved state is read after the extras, so a recreated screen keeps its saved id over the
   * intent's.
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
      // The id changes only when the key is present; otherwise billerAccountId keeps its current
      // value.
      if (extras_.containsKey(BILLER_ACCOUNT_ID_EXTRA)) {
        this.billerAccountId = extras_.getLong(BILLER_ACCOUNT_ID_EXTRA);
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
    // Gives null for any class not stored through putBean, whose typed signature keeps the cast
    // valid.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every lookup goes through internalFindViewById, so a missing id leaves its field null and a
    // mismatched type throws ClassCastException. setupViews runs only after all seven fields are
    // set.
    this.sendPaymentButton = ((Button) hasViews.internalFindViewById(R.id.send_payment_action_button));
    this.billPaymentConfirmationTextView = ((TextView) hasViews.internalFindViewById(R.id.bill_payment_confirmation_textview));
    this.splitEntityImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.split_entity_imageview));
    this.splitEntityDescriptionTextView = ((TextView) hasViews.internalFindViewById(R.id.split_entity_description_textview));
    this.billerLogoImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.logo_imageview));
    this.splitDetailsConfirmationView = ((View) hasViews.internalFindViewById(R.id.split_details_confirmation_view));
    this.paymentDescriptionSubTextView = ((TextView) hasViews.internalFindViewById(R.id.payment_description_subtextview));
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after the layout is attached, so any setContentView call rebinds the fields and
    // reruns setupViews.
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
    // Only home is handled here, consuming the event; any other item goes to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSuccessfulPaymentAction() {
    // Already on the main thread, the superclass runs at once. Otherwise it is posted to the main
    // thread with zero delay, so UI work after a payment happens there.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onSuccessfulPaymentAction();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillPaymentConfirmationScreen_.super.onSuccessfulPaymentAction();
        }
      }
      , 0L);
    }
  }

  @Override
  protected void onFailedPaymentAction(final ApiError apiError) {
    // Same dispatch as the success path: apiError is captured as final so the posted Runnable can
    // pass it on.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onFailedPaymentAction(apiError);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillPaymentConfirmationScreen_.super.onFailedPaymentAction(apiError);
        }
      }
      , 0L);
    }
  }

  @Override
  protected void refreshView() {
    // A refresh from a background thread is deferred to the main thread, while one from the main
    // thread completes before this returns.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.refreshView();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {

        @Override
        public void run() {
          BillPaymentConfirmationScreen_.super.refreshView();
        }
      }
      , 0L);
    }
  }

  public static BillPaymentConfirmationScreen_.IntentBuilder_ intent(Context context) {
    return new BillPaymentConfirmationScreen_.IntentBuilder_(context);
  }

  public static BillPaymentConfirmationScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new BillPaymentConfirmationScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under "billerAccountId", not the extra key "biller_account_id";
    // restoreSavedInstanceState_ reads the same string.
    outState.putLong("billerAccountId", billerAccountId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a first launch, so only the intent decides the id.
    if (savedInstanceState == null) {
      return ;
    }
    // getLong yields 0 if the key is absent from the bundle.
    this.billerAccountId = savedInstanceState.getLong("billerAccountId");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reapplies the new intent's id when present; saved state is not reread.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * The Fragment constructor takes its context from fragment.getActivity(), so the fragment must
   * be attached at construction.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<BillPaymentConfirmationScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, BillPaymentConfirmationScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), BillPaymentConfirmationScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment caller gets the result delivered to itself, an Activity context starts for
      // result with the last options, and any other Context starts plainly, dropping requestCode.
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

    public BillPaymentConfirmationScreen_.IntentBuilder_ billerAccountId(long billerAccountId) {
      // The key literal must equal BILLER_ACCOUNT_ID_EXTRA for injectExtras_ to pick the id up.
      return super.extra("biller_account_id", billerAccountId);
    }

  }

}
