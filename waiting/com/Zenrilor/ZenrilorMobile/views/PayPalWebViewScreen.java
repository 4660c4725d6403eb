/*
 * A web view screen for PayPal that asks the user to confirm before leaving any page other than a
 * sign-in page. onCreate builds a URI matcher that matches the path /signin on any host. If the
 * activity is started with the PayPal result action, onCreate turns that intent into an activity
 * result and closes right away. Both the system back key and home() go through onBackPressed. It
 * checks the web view's current URL against the matcher, leaves at once on a sign-in page, and
 * otherwise shows a confirm dialog.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.payments.PayPalClient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.web_view_screen) public class PayPalWebViewScreen extends WebViewScreen {

  /**
   * Code that the matcher returns for sign-in URLs; any other URL gives NO_MATCH.
   */
  private static final int PROBABLY_NOT_MID_PAYMENT = 1;
  private UriMatcher matcher;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    matcher = new UriMatcher(UriMatcher.NO_MATCH);
    matcher.addURI("*", "/signin", PROBABLY_NOT_MID_PAYMENT);

    Intent intent = getIntent();
    if (intent == null) {
      return;
    }

    // -1 and 0 are the values of RESULT_OK and RESULT_CANCELED, so the caller gets OK only when
    // PayPalClient reports success.
    if ("recordPaymentScreenActionPayPalResult".equals(intent.getAction())) {
      setResult(PayPalClient.wasSuccessful(intent) ? -1 : 0);
      finish();
    }
  }

  @Override protected void home() {
    onBackPressed();
  }

  @Override public void onBackPressed() {
    int match = UriMatcher.NO_MATCH;
    // If getUrl returns null, match stays NO_MATCH and the exit dialog is shown.
    String currentUrl = ((WebView) findViewById(R.id.webView)).getUrl();
    if (currentUrl != null) {
      Uri uri = Uri.parse(currentUrl);
      match = matcher.match(uri);
    }

    if (PROBABLY_NOT_MID_PAYMENT == match) {
      super.onBackPressed();
    } else {
      // Logs each time the exit alert is about to be shown.
      eventTracking.logEventToMixpanel("Showing PayPal exit alert");
      new MaterialDialog.Builder(this).title(R.string.paypal_exit_alert_title)
          .content(R.string.paypal_exit_alert_content)
          .negativeText(R.string.paypal_exit_alert_no)
          .positiveText(R.string.paypal_exit_alert_yes)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog,
                @NonNull DialogAction which) {
              // Does nothing if the activity is already closing.
              if (isFinishing()) {
                return;
              }
              dialog.dismiss();
            }
          })
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog,
                @NonNull DialogAction which) {
              // Avoid calling this#onBackPressed and creating an infinite loop
              PayPalWebViewScreen.super.onBackPressed();
            }
          })
          .show();
    }
  }
}
