/*
 * Wires the zipcode onboarding activity. onCreate creates a preferences helper bound to this
 * activity, fetches the data manager and inflates the zipcode layout. The view-changed callback
 * binds the image view and zipcode field, hooks the proceed button to onProceed, and ends with
 * setupViews. No extras are read and no instance state is saved, so each creation starts from the
 * fields as the base class leaves them.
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
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class OnboardingZipcodeScreen_
  extends OnboardingZipcodeScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Made current only while init_ and super.onCreate run, so this activity registers itself on its
   * own notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Has to happen before init_, whose registration attaches to the notifier current at that
    // moment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, which binds the views and the click handler.
    setContentView(R.layout.onboarding_zipcode_screen_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A new preferences helper is built on every onCreate, with this activity as its context.
    this.prefs = new Prefs_(this);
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
    // The cast is unchecked until here, so a view with this id of another type throws
    // ClassCastException at this point.
    this.imageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.onboarding_zipcode_imageview));
    this.zipcodeEditText = ((EditText) hasViews.internalFindViewById(R.id.onboarding_zipcode_edittext));
    View view_onboarding_proceed_button = hasViews.internalFindViewById(R.id.onboarding_proceed_button);
    // A layout without the proceed button still completes setup, just with no click handler.
    if (view_onboarding_proceed_button!= null) {
      view_onboarding_proceed_button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // Each click delegates to the activity's onProceed.
          OnboardingZipcodeScreen_.this.onProceed();
        }
      }
      );
    }
    // Runs last, after the fields above are assigned, so it sees the bound views.
    setupViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fired after the content is set, so the finds in onViewChanged see the new views.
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
        // Consumes the home item; other items fall through to the superclass.
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static OnboardingZipcodeScreen_.IntentBuilder_ intent(Context context) {
    return new OnboardingZipcodeScreen_.IntentBuilder_(context);
  }

  public static OnboardingZipcodeScreen_.IntentBuilder_ intent(Fragment supportFragment) {
    return new OnboardingZipcodeScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Looks the id up in the activity's content; the result is cast to whatever type the caller
    // expects.
    return ((T) findViewById(id));
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<OnboardingZipcodeScreen_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, OnboardingZipcodeScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), OnboardingZipcodeScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Routing through the fragment sends the result to the fragment.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // With a non-Activity context no result can come back, so requestCode is ignored.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
