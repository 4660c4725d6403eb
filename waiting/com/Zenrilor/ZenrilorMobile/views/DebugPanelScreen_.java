/*
 * Wraps DebugPanelScreen to inflate its layout and options menu, bind its RecyclerView and route
 * menu taps to its handler methods; it also builds intents that launch it. onCreate makes this
 * activity's view-change notifier current while init_ registers the activity, restores the
 * previous notifier, and then sets the layout. Every setContentView overload notifies that
 * notifier, which calls onViewChanged to bind the list and run setupView. Beans live in a
 * per-instance map keyed by class.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebugPanelScreen_
    extends DebugPanelScreen
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Returns null for any class not stored through putBean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanType) {
    return (T) beans_.get(beanType);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run while this notifier is current, since registration goes to the current
    // notifier. Restoring the previous one afterwards keeps other listeners from registering here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setupView runs from this call, after the parent's onCreate, so the list is not yet bound
    // while the parent's onCreate runs.
    setContentView(R.layout.debug_panel_screen_layout);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.debug_panel_menu, menu);
    // Returning the parent's result leaves the parent to decide whether the inflated menu is
    // shown.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // android.R.id.home is the action bar's up button. Each handled id returns true so the parent
    // never sees it, and unmatched ids fall through to the parent.
    if (itemId == android.R.id.home) {
      home();
      return true;
    }
    if (itemId == R.id.view_log_file_item) {
      openLogFileViewer();
      return true;
    }
    if (itemId == R.id.delete_debug_item) {
      deleteDebugInfo();
      return true;
    }
    if (itemId == R.id.email_debug_info_item) {
      emailDebugInfo();
      return true;
    }
    if (itemId == R.id.clear_campaign_ad_data) {
      clearCampaignAdData();
      return true;
    }
    if (itemId == R.id.disable_debug_panel_item) {
      disableDebugPanel();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // This runs on every setContentView, so setupView runs again each time. A layout without this
    // id leaves debugRecyclerView null when setupView runs.
    debugRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.debug_recycler_view);
    setupView();
  }

  @Override
  public <T> void putBean(Class<T> beanType, T bean) {
    beans_.put(beanType, bean);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DebugPanelScreen_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment launch gets the result in the fragment itself. An Activity context passes
      // lastOptions through ActivityCompat. Any other context starts the screen with no result, so
      // requestCode goes unused.
      if (fragmentSupport_ != null) {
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

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must be attached.
      super(fragment.getActivity(), DebugPanelScreen_.class);
      fragmentSupport_ = fragment;
    }
  }
}
