/*
 * An activity subclass that connects PayPalWebViewScreen to the AndroidAnnotations runtime.
 * onCreate loads intent extras and any saved state into the parent's fields before the parent's
 * onCreate runs. It then sets the layout, which fires onViewChanged to bind the app bar and close
 * button and load the page. Drawer, avatar and profile methods are routed so their UI work runs on
 * the main thread, and saveAvatar runs in the background. The nested IntentBuilder_ builds launch
 * intents whose extra keys match the ones injectExtras_ reads.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayPalWebViewScreen_ extends PayPalWebViewScreen implements HasViews, OnViewChangedListener {

  /**
   * Extra keys that injectExtras_ reads; IntentBuilder_ writes the same strings as literals, so
   * both sides must change together.
   */
  public static final String DISMISS_BUTTON_DELAY_EXTRA = "dismiss_button_delay";
  public static final String HTML_EXTRA = "html";
  public static final String INITIAL_LOAD_ERROR_EXTRA = "initial_load_error";
  public static final String IS_FULL_SCREEN_AD_EXTRA = "is_full_screen";
  public static final String IS_OAUTH_SIGNED_EXTRA = "is_oauth_signed";
  public static final String TITLE_EXTRA = "title";
  public static final String URL_EXTRA = "url";
  /**
   * This activity's own notifier; each setContentView overload fires it so that registered
   * listeners bind views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one while init_ registers listeners and the
    // parent's onCreate runs, then restores the previous notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the parent's onCreate, so onViewChanged runs with the extras and
    // saved state already in place. It runs even when the parent has called finish().
    setContentView(R.layout.web_view_screen);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
    // result is assigned.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are applied first and saved state second, so after the activity is recreated the
    // saved values replace the intent's values.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the view tree exists, so onViewChanged can find views by id.
    onViewChangedNotifier_.notifyViewChanged(this);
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

  public static PayPalWebViewScreen_.IntentBuilder_ intent(Context context) {
    return new PayPalWebViewScreen_.IntentBuilder_(context);
  }

  public static PayPalWebViewScreen_.IntentBuilder_ intent(Fragment fragment) {
    return new PayPalWebViewScreen_.IntentBuilder_(fragment);
  }

  public static PayPalWebViewScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new PayPalWebViewScreen_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Either lookup gives null if the layout lacks the id; the click listener is attached only
    // when the close button exists.
    appBar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
    close = ((ImageView) hasViews.internalFindViewById(R.id.webview_close_button));
    if (close != null) {
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissWebView();
        }
      });
    }
    // Runs on every setContentView call, so setting content again reloads the data and reapplies
    // the title and settings.
    loadInitialData();
    setTitleAndSettings();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home/up item goes to home(), which the parent sends to its back-press check and
    // exit alert.
    if (item.getItemId() == android.R.id.home) {
      home();
      return true;
    } else
    {
      return super.onOptionsItemSelected(item);
    }
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, the fields keep their current values. Each key is applied only when present,
    // so a missing key leaves the earlier value alone.
    if (extras_!= null) {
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
        isOauthSigned = extras_.getBoolean(IS_OAUTH_SIGNED_EXTRA);
      }
      if (extras_.containsKey(IS_FULL_SCREEN_AD_EXTRA)) {
        isFullScreenAd = extras_.getBoolean(IS_FULL_SCREEN_AD_EXTRA);
      }
      if (extras_.containsKey(DISMISS_BUTTON_DELAY_EXTRA)) {
        dismissButtonDelay = extras_.getDouble(DISMISS_BUTTON_DELAY_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Replacing the intent reads the extras again; keys that the new intent lacks keep their old
    // values.
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under field-name keys, not the extra keys; restoreSavedInstanceState_ must read these
    // same names.
    outState.putString("title", title);
    outState.putString("url", url);
    outState.putString("html", html);
    outState.putString("initialLoadError", initialLoadError);
    outState.putBoolean("isOauthSigned", isOauthSigned);
    outState.putBoolean("isFullScreenAd", isFullScreenAd);
    outState.putDouble("dismissButtonDelay", dismissButtonDelay);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Unlike the extras path, every field is overwritten here: a missing key gives null, false or
    // 0.0.
    title = savedInstanceState.getString("title");
    url = savedInstanceState.getString("url");
    html = savedInstanceState.getString("html");
    initialLoadError = savedInstanceState.getString("initialLoadError");
    isOauthSigned = savedInstanceState.getBoolean("isOauthSigned");
    isFullScreenAd = savedInstanceState.getBoolean("isFullScreenAd");
    dismissButtonDelay = savedInstanceState.getDouble("dismissButtonDelay");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 952 triggers a drawer refresh; other codes get only the parent's
      // handling.
      case 952:
        refreshDrawer();
        break;
      default:
    }
  }

  @Override
  protected void refreshDrawer() {
    // Off the main thread, the parent call is posted to the UI thread with no delay; on the main
    // thread it runs inline, so the caller sees its effects at once.
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          PayPalWebViewScreen_.super.refreshDrawer();
        }
      }
      , 0L);
    } else {
      super.refreshDrawer();
    }
  }

  @Override
  protected void setupDrawer() {
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          PayPalWebViewScreen_.super.setupDrawer();
        }
      }
      , 0L);
    } else {
      super.setupDrawer();
    }
  }

  @Override
  protected void handleAvatarUpdateResult(final boolean success) {
    // Always posted to the UI thread, even from the main thread, so the parent runs after the
    // current message instead of inline.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PayPalWebViewScreen_.super.handleAvatarUpdateResult(success);
      }
    }
    , 0L);
  }

  @Override
  protected void updateAccountHeaderImage(final Bitmap borderedAvatar) {
    // Same thread rule as refreshDrawer; the bitmap parameter is final so the posted task can
    // capture it.
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          PayPalWebViewScreen_.super.updateAccountHeaderImage(borderedAvatar);
        }
      }
      , 0L);
    } else {
      super.updateAccountHeaderImage(borderedAvatar);
    }
  }

  @Override
  protected void updateProfileForUser(final Person userWithProfile) {
    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          PayPalWebViewScreen_.super.updateProfileForUser(userWithProfile);
        }
      }
      , 0L);
    } else {
      super.updateProfileForUser(userWithProfile);
    }
  }

  @Override
  protected void saveAvatar(final Bitmap avatar) {
    // Runs the parent's saveAvatar on a background executor and hands any throwable to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PayPalWebViewScreen_.super.saveAvatar(avatar);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * A fluent builder for intents that start this activity. It keeps a fragment when given one so
   * that the result goes back to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PayPalWebViewScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Takes its context from the fragment's activity, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), PayPalWebViewScreen_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PayPalWebViewScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses how to start by priority: support fragment, then framework fragment, then an
      // Activity context with the request code. A context that is not an Activity cannot receive
      // results, so it starts the activity plainly and ignores requestCode.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public PayPalWebViewScreen_.IntentBuilder_ title(String title) {
      // Each key here is a literal copy of a *_EXTRA constant; e.g. isFullScreenAd is stored under
      // is_full_screen, which injectExtras_ reads as IS_FULL_SCREEN_AD_EXTRA.
      return super.extra("title", title);
    }

    public PayPalWebViewScreen_.IntentBuilder_ url(String url) {
      return super.extra("url", url);
    }

    public PayPalWebViewScreen_.IntentBuilder_ html(String html) {
      return super.extra("html", html);
    }

    public PayPalWebViewScreen_.IntentBuilder_ initialLoadError(String initialLoadError) {
      return super.extra("initial_load_error", initialLoadError);
    }

    public PayPalWebViewScreen_.IntentBuilder_ isOauthSigned(boolean isOauthSigned) {
      return super.extra("is_oauth_signed", isOauthSigned);
    }

    public PayPalWebViewScreen_.IntentBuilder_ isFullScreenAd(boolean isFullScreenAd) {
      return super.extra("is_full_screen", isFullScreenAd);
    }

    public PayPalWebViewScreen_.IntentBuilder_ dismissButtonDelay(double dismissButtonDelay) {
      return super.extra("dismiss_button_delay", dismissButtonDelay);
    }
  }
}
