/*
 * Gives typed access to sectioned_recycler_view_short_header_cell: a LinearLayout root and its
 * header_title_textview child. Its shape matches the plain header cell binding, but it inflates a
 * different layout resource. bind resolves the one child and either wraps both views or throws
 * NullPointerException that names the missing ID.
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

public final class SectionedRecyclerViewShortHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child the binding exposes. Other views in the layout, if any, are reached
   * only through getRoot.
   */
  @NonNull
  public final MaterialTextView headerTitleTextview;

  private SectionedRecyclerViewShortHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView headerTitleTextview) {
    this.rootView = rootView;
    this.headerTitleTextview = headerTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedRecyclerViewShortHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedRecyclerViewShortHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. The branch below adds it when asked, and a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.sectioned_recycler_view_short_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedRecyclerViewShortHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the error path after the block reports header_title_textview.
      id = R.id.header_title_textview;
      MaterialTextView headerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SectionedRecyclerViewShortHeaderCellBinding((LinearLayout) rootView,
          headerTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
