/*
 * Shows a brief screen after an expense is added and waits one second. It opens a full-screen ad
 * only when the device is online and the post_add_bill_ad feature has a non-empty ad URL, then
 * finishes.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import javax.inject.Inject;

public class ExpenseAddedActivity
    extends BaseActivity {

  @Inject FeatureAvailability featureAvailability;
  @Inject NetworkStatusProvider networkStatus;
  ImageView checkMark;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the delayed loadAd call reads featureAvailability and
    // networkStatus.
    Injector.get().inject(this);
    setContentView(R.layout.activity_expense_added);

    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    // The no-argument Handler binds to the calling thread's looper, so loadAd runs on the main
    // thread 1000 ms later.
    new Handler().postDelayed(this::loadAd, 1000);
  }

  // Opens the post-add full-screen ad when one is configured and the device is online, then closes this screen.
  private void loadAd() {
    if (networkStatus.isConnected(this)) {
      AdFeatureStatus adFeature = featureAvailability.getAdFeature("post_add_bill_ad");
      // A missing feature entry, or a null or empty URL, skips the ad.
      if (adFeature != null && ! TextUtils.isEmpty(adFeature.getAdUrl())) {
        startActivity(new ProFeatureUtils.WebViewScreenIntentBuilder(this)
            .forFullScreenAd(adFeature.getAdUrl(), adFeature.getDismissButtonDelay()));
      }
    }
    // Reached on every path, including offline and no ad.
    finish();
  }

  @Override
  protected void onPause() {
    // Applies the same fade on the way out as on entry.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    super.onPause();
  }
}
