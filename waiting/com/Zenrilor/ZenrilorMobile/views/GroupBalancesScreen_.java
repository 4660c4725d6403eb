/*
 * Wraps the group balances activity with its runtime wiring: it reads groupId from the launching
 * intent or from saved state, binds layout views and click handlers once the content view is set,
 * moves several superclass calls onto the main thread, and routes menu and activity results.
 * Control enters at onCreate, which registers this instance as the view-change listener, loads
 * groupId, runs the superclass onCreate and then sets the layout. Setting the layout fires
 * onViewChanged, which fills the view fields and finally calls setupViews. The nested
 * IntentBuilder_ launches this screen with a groupId extra under the same key injectExtras_ reads.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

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
public final class GroupBalancesScreen_
  extends GroupBalancesScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Intent key for the group id; IntentBuilder_.groupId writes this same literal, and the
   * saved-state bundle uses it too.
   */
  public final static String GROUP_ID_EXTRA = "groupId";
  /**
   * Notifier owned by this instance; the setContentView overloads fire it, and it reaches
   * onViewChanged because init_ registers this activity while this notifier is the current one.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans keyed by class, so each class holds at most one bean at a time.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  protected void handleApplinkResult(final String applinkUrlString) {
    // Hands the call to UiThreadExecutor, so the superclass body runs on the main thread rather
    // than on the caller's thread, and this method returns without waiting for it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        GroupBalancesScreen_.super.handleApplinkResult(applinkUrlString);
      }
    }
    , 0);
  }

  @Override
  protected void handleSimplifyDebtsError(@Nullable final String errorMessage) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        GroupBalancesScreen_.super.handleSimplifyDebtsError(errorMessage);
      }
    }
    , 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier current and returns the old one.
    // Registrations made during init_ and the superclass onCreate therefore attach here, and
    // restoring the old notifier afterwards keeps them apart from other components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the superclass onCreate, and this call fires onViewChanged, so
    // the view fields stay unassigned until this point.
    setContentView(R.layout.group_balances_list);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read first and saved state second, so on recreation a saved groupId replaces the
    // one from the intent.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // An absent key leaves groupId unchanged; a value that is not a Long makes the cast throw
      // ClassCastException.
      if (extras_.containsKey(GROUP_ID_EXTRA)) {
        groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
      }
    }
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    // A second put for the same class replaces the earlier bean.
    beans_.put(beanClass, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null when no bean was put for the class.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id yields null, which the cast lets through; only a view of the wrong type makes
    // it throw.
    groupBalanceListView = ((ListView) hasViews.internalFindViewById(R.id.groupBalanceListView));
    swipeView = ((SWSwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeView));
    simplifyDebtsOverlay = ((LinearLayout) hasViews.internalFindViewById(R.id.simplify_debts_overlay));
    overlayTopLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.topLayout));
    overlayBottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomLayout));
    edgeCaseSimplifyDebtsOffLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.edgeCaseSimplifyDebtsOffLayout));
    edgeCaseSimplifyDebtsOnLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.edgeCaseSimplifyDebtsOnLayout));
    videoThumbnailLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.videoThumbnailLayout));
    turnOnButton = ((TextView) hasViews.internalFindViewById(R.id.turnOnButton));
    savedRepayments = ((TextView) hasViews.internalFindViewById(R.id.savedRepayments));
    videoView = ((WebView) hasViews.internalFindViewById(R.id.videoView));
    simplifyDebtsLoadingView = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_spinner));
    View view_simpDebtsOnButton = hasViews.internalFindViewById(R.id.simpDebtsOnButton);
    View view_videoThumbnail = hasViews.internalFindViewById(R.id.videoThumbnail);
    // Listeners are attached only when the layout contains these views, so a layout without them
    // still binds.
    if (view_simpDebtsOnButton!= null) {
      view_simpDebtsOnButton.setOnClickListener(new View.OnClickListener() {


        @SuppressWarnings(value = { "unchecked", "deprecation" })
        @Override
        public void onClick(View view) {
          GroupBalancesScreen_.this.turnOnSimplifyDebts();
        }

      }
      );
    }
    if (view_videoThumbnail!= null) {
      view_videoThumbnail.setOnClickListener(new View.OnClickListener() {


        @SuppressWarnings(value = { "unchecked", "deprecation" })
        @Override
        public void onClick(View view) {
          GroupBalancesScreen_.this.expandSimpDebtsOverlay();
        }

      }
      );
    }
    // setupViews runs last, after every view field above has been assigned.
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after super.setContentView so the lookups in onViewChanged find the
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
  public void updateBalances() {
    // Queued on the main thread like the other overrides, so callers on any thread may trigger a
    // balance refresh.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        GroupBalancesScreen_.super.updateBalances();
      }
    }
    , 0);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here and consumed by returning true; every other item goes to
    // the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static GroupBalancesScreen_ .IntentBuilder_  intent(Context context) {
    return new GroupBalancesScreen_ .IntentBuilder_(context);
  }

  public static GroupBalancesScreen_ .IntentBuilder_  intent(Fragment supportFragment) {
    return new GroupBalancesScreen_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same key restoreSavedInstanceState_ reads back.
    outState.putSerializable("groupId", groupId);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a first launch, and the fields keep what injectExtras_ set.
    if (savedInstanceState == null) {
      return ;
    }
    // groupId is assigned even when the stored value is null, overriding any value taken from the
    // extras.
    groupId = ((Long) savedInstanceState.getSerializable("groupId"));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass sees the result first. Request code 91 goes to onSendReminderResult and 90 to
    // onPaymentAdded, which also gets the data intent; any other code is ignored here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 91 :
        onSendReminderResult(resultCode);
        break;
      case 90 :
        onPaymentAdded(resultCode, data);
        break;
      default:
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras from the new intent; the views are not re-bound and saved state is not
    // consulted.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong view type throws only where the result is assigned.
    View view = findViewById(id);
    return ((T) view);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<GroupBalancesScreen_ .IntentBuilder_> {

    /**
     * Set only by the Fragment constructor; when present, startForResult sends the result back to
     * that fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, GroupBalancesScreen_ .class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached, because getActivity supplies the context.
      super(fragment.getActivity(), GroupBalancesScreen_ .class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // With a fragment the result returns to it; with an Activity context the request code and
      // lastOptions are used. Any other context falls back to startActivity, which drops the
      // request code so no result comes back.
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

    public GroupBalancesScreen_ .IntentBuilder_ groupId(Long groupId) {
      // Uses the same key as GROUP_ID_EXTRA, so injectExtras_ picks the value up.
      return super.extra("groupId", groupId);
    }

  }

}
