/*
 * Adds AndroidAnnotations activity plumbing to CountryPickerScreen. onCreate registers
 * onViewChanged with this activity's notifier and then sets the country picker layout. Each
 * setContentView overload notifies that notifier, which binds the recycler view and runs the
 * action bar and list setup. The Up item is routed to home(). IntentBuilder_ starts the screen
 * from a Context or a support Fragment, and requests a result where the starter can take one.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountryPickerScreen_ extends CountryPickerScreen
    implements BeanHolder, HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout still binds although the previous notifier was restored, because the listener
    // sits on onViewChangedNotifier_, which setContentView notifies directly.
    setContentView(R.layout.country_picker_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Any later setContentView call binds the recycler view again and reruns both setup methods.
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
    // Consumes the Up button by returning true after home(); other items fall through to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      home();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The field is assigned before the setup calls run, so they can read it.
    countryPickerRecyclerView = ((EmptyRecyclerView) hasViews.internalFindViewById(R.id.country_picker_recycler_view));
    setupActionBar();
    setupListView();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unlike the fragments, lookups go straight to the activity's findViewById, with no stored
    // root view.
    return (T) findViewById(id);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  public static CountryPickerScreen_.IntentBuilder_ intent(Context context) {
    return new CountryPickerScreen_.IntentBuilder_(context);
  }

  public static CountryPickerScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new CountryPickerScreen_.IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CountryPickerScreen_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CountryPickerScreen_.class);
    }

    /**
     * The fragment's current activity becomes the builder's context, and the fragment itself is
     * kept for starting.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CountryPickerScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment-based builder delivers the result to that fragment. A Context that is not an
      // Activity cannot receive results, so it starts the screen normally and requestCode is
      // dropped.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
