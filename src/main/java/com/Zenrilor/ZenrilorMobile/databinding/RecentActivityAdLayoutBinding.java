/*
 * Binds the recent-activity ad layout, a LinearLayout wrapper around a WebView. inflate builds
 * recent_activity_ad_layout, optionally attaches it, and calls bind, which needs only the WebView
 * by id and reuses the root as recentActivityAdViewWrapper.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class RecentActivityAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView recentActivityAdView;

  @NonNull
  public final LinearLayout recentActivityAdViewWrapper;

  private RecentActivityAdLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebView recentActivityAdView,
      @NonNull LinearLayout recentActivityAdViewWrapper) {
    this.rootView = rootView;
    this.recentActivityAdView = recentActivityAdView;
    this.recentActivityAdViewWrapper = recentActivityAdViewWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the wrapper itself, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.recent_activity_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityAdLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before the search so a failed lookup leaves the WebView's id for the error
      // message.
      id = R.id.recent_activity_ad_view;
      WebView recentActivityAdView = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityAdView == null) {
        break missingId;
      }

      // The wrapper is the root, cast rather than looked up, so it is the same object getRoot()
      // returns.
      LinearLayout recentActivityAdViewWrapper = (LinearLayout) rootView;

      return new RecentActivityAdLayoutBinding((LinearLayout) rootView, recentActivityAdView,
          recentActivityAdViewWrapper);
    }
    // Only the WebView can be missing here, so this message always names recent_activity_ad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
