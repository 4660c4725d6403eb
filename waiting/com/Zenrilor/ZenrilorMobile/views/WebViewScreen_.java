/*
 * Wraps the web view activity. It carries eleven settings (title, url, html, initial load error,
 * OAuth flag, full-screen ad flag, dismiss button delay, pro feature flag, theme, share button
 * flag and dark mode strategy) in from the launching intent and across recreation through saved
 * state. onCreate registers this instance as the view-change listener, reads the extras and any
 * saved state, runs the superclass onCreate, then sets the layout. That fires onViewChanged, which
 * binds the app bar, toolbar and close button, hooks the close button to dismissWebView, then
 * calls loadInitialData and setTitleAndSettings. IntentBuilder_ writes each setting under the key
 * injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewScreen_
  extends WebViewScreen
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Intent keys in snake_case; saved state uses separate camelCase keys, so renaming a field means
   * keeping both pairs in step.
   */
  public final static String TITLE_EXTRA = "title";
  public final static String URL_EXTRA = "url";
  public final static String HTML_EXTRA = "html";
  public final static String INITIAL_LOAD_ERROR_EXTRA = "initial_load_error";
  public final static String IS_OAUTH_SIGNED_EXTRA = "is_oauth_signed";
  /**
   * The key for isFullScreenAd is is_full_screen, as both injectExtras_ and the builder use it.
   */
  public final static String IS_FULL_SCREEN_AD_EXTRA = "is_full_screen";
  public final static String DISMISS_BUTTON_DELAY_EXTRA = "dismiss_button_delay";
  public final static String IS_PRO_FEATURE_EXTRA = "is_pro_feature";
  public final static String THEME_EXTRA = "theme";
  public final static String SHOW_SHARE_BUTTON_EXTRA = "share_button";
  public final static String DARK_MODE_STRATEGY_EXTRA = "dark_mode_strategy";
  /**
   * Fired by each setContentView overload, which calls onViewChanged on this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this notifier is current, init_ registers the listener on it. The old notifier is put
    // back once the superclass onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The view fields and the initial load are set up only from this call, through onViewChanged.
    setContentView(R.layout.web_view_screen);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Saved state is applied after the extras, so on recreation every field takes its saved value.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each field is set only when its key is present, so missing keys leave the field's default
      // or current value.
      if (extras_.containsKey(TITLE_EXTRA)) {
        title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(URL_EXTRA)) {
        url = extras_.getString(URL_EXTRA);
      }
      if (extras_.containsKey(HTML_EXTRA)) {
        html = extras_.getString(HTML_EXTRA);
      }
      if (extras_.containsKey(INITIAL_LOAD_ERROR_EXTRA)) {
        initialLoadError = extras_.getString(INITIAL_LOAD_ERROR_EXTRA);
      }
      if (extras_.containsKey(IS_OAUTH_SIGNED_EXTRA)) {
        // The containsKey guard matters for primitives, because getBoolean would otherwise turn a
        // missing key into false.
        isOauthSigned = extras_.getBoolean(IS_OAUTH_SIGNED_EXTRA);
      }
      if (extras_.containsKey(IS_FULL_SCREEN_AD_EXTRA)) {
        isFullScreenAd = extras_.getBoolean(IS_FULL_SCREEN_AD_EXTRA);
      }
      if (extras_.containsKey(DISMISS_BUTTON_DELAY_EXTRA)) {
        // getDouble returns 0.0 if the value was stored as another type, for example an int; the
        // builder always stores a double.
        dismissButtonDelay = extras_.getDouble(DISMISS_BUTTON_DELAY_EXTRA);
      }
      if (extras_.containsKey(IS_PRO_FEATURE_EXTRA)) {
        isProFeature = extras_.getBoolean(IS_PRO_FEATURE_EXTRA);
      }
      if (extras_.containsKey(THEME_EXTRA)) {
        theme = extras_.getString(THEME_EXTRA);
      }
      if (extras_.containsKey(SHOW_SHARE_BUTTON_EXTRA)) {
        showShareButton = extras_.getBoolean(SHOW_SHARE_BUTTON_EXTRA);
      }
      if (extras_.containsKey(DARK_MODE_STRATEGY_EXTRA)) {
        // Read as an int, matching the builder's int extra.
        darkModeStrategy = extras_.getInt(DARK_MODE_STRATEGY_EXTRA);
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
    // Returns null when no bean was put for the class.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    appBar = ((AppBarLayout) hasViews.internalFindViewById(R.id.webview_app_bar_layout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.webview_toolbar));
    close = ((ImageView) hasViews.internalFindViewById(R.id.webview_close_button));
    // The click handler is attached only when the layout has the close button, so a missing button
    // does not break binding.
    if (close!= null) {
      close.setOnClickListener(new View.OnClickListener() {


        @SuppressWarnings(value = { "unchecked", "deprecation" })
        @Override
        public void onClick(View view) {
          WebViewScreen_.this.dismissWebView();
        }

      }
      );
    }
    // Both calls run only after appBar, toolbar and close have been looked up.
    loadInitialData();
    setTitleAndSettings();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // super runs first so the layout's views exist when onViewChanged looks them up.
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
        // Only home is handled and consumed; other items go to the superclass.
        home();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static WebViewScreen_ .IntentBuilder_  intent(Context context) {
    return new WebViewScreen_ .IntentBuilder_(context);
  }

  public static WebViewScreen_ .IntentBuilder_  intent(Fragment supportFragment) {
    return new WebViewScreen_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // All eleven fields are written, primitives included, so each key exists when the activity is
    // recreated.
    outState.putString("title", title);
    outState.putString("url", url);
    outState.putString("html", html);
    outState.putString("initialLoadError", initialLoadError);
    outState.putBoolean("isOauthSigned", isOauthSigned);
    outState.putBoolean("isFullScreenAd", isFullScreenAd);
    outState.putDouble("dismissButtonDelay", dismissButtonDelay);
    outState.putBoolean("isProFeature", isProFeature);
    outState.putString("theme", theme);
    outState.putBoolean("showShareButton", showShareButton);
    outState.putInt("darkModeStrategy", darkModeStrategy);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // Returns early on a first launch, leaving the injected extras in place.
    if (savedInstanceState == null) {
      return ;
    }
    // Every field is overwritten. For example, an intent with is_full_screen true followed by
    // recreation still gives true, because onSaveInstanceState stored it under isFullScreenAd.
    title = savedInstanceState.getString("title");
    url = savedInstanceState.getString("url");
    html = savedInstanceState.getString("html");
    initialLoadError = savedInstanceState.getString("initialLoadError");
    isOauthSigned = savedInstanceState.getBoolean("isOauthSigned");
    isFullScreenAd = savedInstanceState.getBoolean("isFullScreenAd");
    dismissButtonDelay = savedInstanceState.getDouble("dismissButtonDelay");
    isProFeature = savedInstanceState.getBoolean("isProFeature");
    theme = savedInstanceState.getString("theme");
    showShareButton = savedInstanceState.getBoolean("showShareButton");
    darkModeStrategy = savedInstanceState.getInt("darkModeStrategy");
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras for the new intent; the page is not reloaded here, since loadInitialData
    // runs only from onViewChanged.
    injectExtras_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    View view = findViewById(id);
    // The unchecked cast defers any type mismatch to the caller's assignment.
    return ((T) view);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<WebViewScreen_ .IntentBuilder_> {

    /**
     * Non-null only for the Fragment constructor; it routes the result back to that fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, WebViewScreen_ .class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached for getActivity to give a usable context.
      super(fragment.getActivity(), WebViewScreen_ .class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A plain Context cannot return a result, so that branch ignores requestCode and
      // lastOptions.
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

    public WebViewScreen_ .IntentBuilder_ title(String title) {
      return super.extra("title", title);
    }

    public WebViewScreen_ .IntentBuilder_ url(String url) {
      return super.extra("url", url);
    }

    public WebViewScreen_ .IntentBuilder_ html(String html) {
      return super.extra("html", html);
    }

    public WebViewScreen_ .IntentBuilder_ initialLoadError(String initialLoadError) {
      return super.extra("initial_load_error", initialLoadError);
    }

    public WebViewScreen_ .IntentBuilder_ isOauthSigned(boolean isOauthSigned) {
      // Stored as a boolean, which injectExtras_ reads with getBoolean.
      return super.extra("is_oauth_signed", isOauthSigned);
    }

    public WebViewScreen_ .IntentBuilder_ isFullScreenAd(boolean isFullScreenAd) {
      return super.extra("is_full_screen", isFullScreenAd);
    }

    public WebViewScreen_ .IntentBuilder_ dismissButtonDelay(double dismissButtonDelay) {
      // Stored as a double, which getDouble on the receiving side requires.
      return super.extra("dismiss_button_delay", dismissButtonDelay);
    }

    public WebViewScreen_ .IntentBuilder_ isProFeature(boolean isProFeature) {
      return super.extra("is_pro_feature", isProFeature);
    }

    public WebViewScreen_ .IntentBuilder_ theme(String theme) {
      return super.extra("theme", theme);
    }

    public WebViewScreen_ .IntentBuilder_ showShareButton(boolean showShareButton) {
      return super.extra("share_button", showShareButton);
    }

    public WebViewScreen_ .IntentBuilder_ darkModeStrategy(int darkModeStrategy) {
      // Stored as an int, which getInt reads back.
      return super.extra("dark_mode_strategy", darkModeStrategy);
    }

  }

}
