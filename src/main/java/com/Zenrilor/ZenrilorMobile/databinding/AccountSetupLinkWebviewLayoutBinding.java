/*
 * Gives typed access to the views of account_setup_link_webview_layout. inflate() creates the view
 * tree and hands its root to bind(), which finds the web view by ID and throws if it is absent.
 * The root ConstraintLayout is also exposed as accountSetupWebViewLayout, so two of the three
 * fields hold the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class AccountSetupLinkWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView accountSetupLinkWebView;

  @NonNull
  public final ConstraintLayout accountSetupWebViewLayout;

  private AccountSetupLinkWebviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView accountSetupLinkWebView,
      @NonNull ConstraintLayout accountSetupWebViewLayout) {
    this.rootView = rootView;
    this.accountSetupLinkWebView = accountSetupLinkWebView;
    this.accountSetupWebViewLayout = accountSetupWebViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetupLinkWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetupLinkWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand instead of being passed to the inflater, so bind()
    // receives the inflated root and not the parent. When the flag is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.account_setup_link_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetupLinkWebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to one shared error path, with id still set to the
    // ID that was not found.
    missingId: {
      id = R.id.accountSetupLinkWebView;
      WebView accountSetupLinkWebView = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupLinkWebView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout accountSetupWebViewLayout = (ConstraintLayout) rootView;

      return new AccountSetupLinkWebviewLayoutBinding((ConstraintLayout) rootView,
          accountSetupLinkWebView, accountSetupWebViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
