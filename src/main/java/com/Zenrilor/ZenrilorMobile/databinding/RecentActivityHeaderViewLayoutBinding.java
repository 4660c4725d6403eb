/*
 * Binds the recent-activity header, a LinearLayout root with one screenTitle text view. inflate
 * builds recent_activity_header_view_layout, optionally adds it to a parent, then bind resolves
 * screenTitle by id and casts the root to LinearLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class RecentActivityHeaderViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView screenTitle;

  private RecentActivityHeaderViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView screenTitle) {
    this.rootView = rootView;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityHeaderViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityHeaderViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout root even with a parent, which
    // the cast in bind depends on.
    View root = inflater.inflate(R.layout.recent_activity_header_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityHeaderViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing screenTitle breaks out with id set to R.id.screenTitle, the only id this block
    // checks.
    missingId: {
      id = R.id.screenTitle;
      MaterialTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The LinearLayout cast has no fallback: a root of another type throws ClassCastException.
      return new RecentActivityHeaderViewLayoutBinding((LinearLayout) rootView, screenTitle);
    }
    // Turns the id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
