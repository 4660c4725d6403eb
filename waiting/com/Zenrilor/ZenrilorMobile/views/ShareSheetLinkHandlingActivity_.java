/*
 * Extends ShareSheetLinkHandlingActivity with the AndroidAnnotations wiring it relies on. Before
 * the base onCreate runs, init_ copies the share data, share type and Instagram stories parameters
 * from the launching intent into the base class fields. It also registers this activity as a
 * view-change listener. Setting the content view then fires onViewChanged, which calls
 * showShareSheet. A result for request code 123 is passed to finishOnShareSheetDismissed. The
 * nested IntentBuilder_ puts extras under the same keys that injectExtras_ reads and starts the
 * activity from a context or a fragment.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.InstagramStoriesParameters;
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ShareSheetLinkHandlingActivity_ extends ShareSheetLinkHandlingActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * IntentBuilder_ and injectExtras_ share these keys, so changing one side alone would leave the
   * field unset.
   */
  public static final String INSTAGRAM_STORIES_PARAMETERS_EXTRA = "storiesParameters";
  public static final String SHARE_SHEET_DATA_EXTRA = "shareSheetData";
  public static final String SHARE_TYPE_EXTRA = "shareType";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @SuppressWarnings("unchecked")
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped for this instance's own during init_, so the listener
    // registered there lands in onViewChangedNotifier_. The previous notifier is restored before
    // setContentView fires it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before super.onCreate so the base class already sees them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_magic_login_link_handling);

  }

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the view is set, so showShareSheet runs every time the content
    // is replaced.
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
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes get only the base handling.
    if (requestCode == 123) { finishOnShareSheetDismissed(resultCode); }
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or a missing key, the field keeps its previous value, which matters when
    // setIntent re-injects.
    if (extras_!= null) {
      if (extras_.containsKey(SHARE_SHEET_DATA_EXTRA)) {
        shareSheetData = ((ShareSheetData) extras_.getParcelable(SHARE_SHEET_DATA_EXTRA));
      }
      if (extras_.containsKey(SHARE_TYPE_EXTRA)) {
        shareType = ((ShareType) extras_.getSerializable(SHARE_TYPE_EXTRA));
      }
      if (extras_.containsKey(INSTAGRAM_STORIES_PARAMETERS_EXTRA)) {
        instagramStoriesParameters = ((InstagramStoriesParameters) extras_.getParcelable(INSTAGRAM_STORIES_PARAMETERS_EXTRA));
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    showShareSheet();
  }

  /**
   * Re-reading extras keeps the fields in step with the replacement intent.
   */
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public <T> T getBean(Class<T> clazz) {
    // Returns null when no bean of that class was put.
    @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
    T bean =  (T) beans_.get(clazz);
    return bean;
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment;

    public IntentBuilder_(Context context) {
      super(context, ShareSheetLinkHandlingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ShareSheetLinkHandlingActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_ instagramStoriesParameters(InstagramStoriesParameters instagramStoriesParameters) {
      return super.extra(INSTAGRAM_STORIES_PARAMETERS_EXTRA, instagramStoriesParameters);
    }

    public IntentBuilder_ shareSheetData(ShareSheetData shareSheetData) {
      return super.extra(SHARE_SHEET_DATA_EXTRA, shareSheetData);
    }

    public IntentBuilder_ shareType(ShareType shareType) {
      return super.extra(SHARE_TYPE_EXTRA, shareType);
    }

    /**
     * A fragment launch routes the result to the fragment, and an Activity context uses
     * lastOptions. Any other context starts the activity without a request code, so no result
     * comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
