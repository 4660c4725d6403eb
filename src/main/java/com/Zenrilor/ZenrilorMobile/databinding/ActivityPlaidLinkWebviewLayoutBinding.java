/*
 * Binds the Plaid Link webview layout, a FrameLayout root holding a WebView. Inflation reads the
 * layout and hands the root to bind. bind requires the WebView to be present and otherwise throws
 * with its resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityPlaidLinkWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view; bind casts the root to fill this field.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final WebView plaidLinkWebview;

  private ActivityPlaidLinkWebviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainLayout, @NonNull WebView plaidLinkWebview) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.plaidLinkWebview = plaidLinkWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaidLinkWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaidLinkWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_plaid_link_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaidLinkWebviewLayoutBinding bind(@NonNull View rootView) {
    // Only the WebView lookup can leave this block early, so on a throw id always holds
    // R.id.plaidLinkWebview.
    int id;
    missingId: {
      // The root itself is the main layout, so no lookup is needed; a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.plaidLinkWebview;
      WebView plaidLinkWebview = rootView.findViewById(id);
      if (plaidLinkWebview == null) {
        break missingId;
      }

      return new ActivityPlaidLinkWebviewLayoutBinding((FrameLayout) rootView, mainLayout,
          plaidLinkWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
