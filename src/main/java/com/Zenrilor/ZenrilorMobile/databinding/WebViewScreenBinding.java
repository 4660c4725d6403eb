/*
 * Binds the web_view_screen layout, whose root is a ProtectionLayout holding a WebView, a close
 * button, a frame for a billing client fragment and an included toolbar. bind looks up each child
 * by ID in a fixed order. It wraps the toolbar view in its own ToolbarCustomTitleLayoutBinding, so
 * callers reach the toolbar's views through that nested binding. The root is stored as both
 * rootView and insetProtection, which are the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.insets.ProtectionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class WebViewScreenBinding implements ViewBinding {
  @NonNull
  private final ProtectionLayout rootView;

  @NonNull
  public final FrameLayout billingClientFragmentContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Aliases rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ProtectionLayout insetProtection;

  /**
   * Nested binding for the included toolbar layout rather than a raw View; built in bind from the
   * child found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final IconicsImageView webviewCloseButton;

  private WebViewScreenBinding(@NonNull ProtectionLayout rootView,
      @NonNull FrameLayout billingClientFragmentContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull ProtectionLayout insetProtection,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull WebView webView,
      @NonNull IconicsImageView webviewCloseButton) {
    this.rootView = rootView;
    this.billingClientFragmentContainer = billingClientFragmentContainer;
    this.contentLayout = contentLayout;
    this.insetProtection = insetProtection;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webviewCloseButton = webviewCloseButton;
  }

  @Override
  @NonNull
  public ProtectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned View as the ProtectionLayout root that bind casts; attaching to the
    // parent happens afterwards.
    View root = inflater.inflate(R.layout.web_view_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.billingClientFragmentContainer;
      FrameLayout billingClientFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (billingClientFragmentContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast before the later lookups, so a root that is not a ProtectionLayout fails
      // with ClassCastException before toolbar, webView or the close button are checked.
      ProtectionLayout insetProtection = (ProtectionLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view becomes the root passed to the included layout's own binding, so
      // its children are resolved by that class, not here.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Checked last, so the error names webview_close_button only when every earlier child was
      // present.
      id = R.id.webview_close_button;
      IconicsImageView webviewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseButton == null) {
        break missingId;
      }

      return new WebViewScreenBinding((ProtectionLayout) rootView, billingClientFragmentContainer,
          contentLayout, insetProtection, binding_toolbar, webView, webviewCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
