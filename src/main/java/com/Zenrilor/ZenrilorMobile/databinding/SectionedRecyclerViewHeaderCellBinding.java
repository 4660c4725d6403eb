/*
 * Gives typed access to sectioned_recycler_view_header_cell: a LinearLayout root and its single
 * header_title_textview child. The inflate methods create the tree and pass it to bind. bind fails
 * with NullPointerException, naming the ID, if the text view is absent, and otherwise wraps both
 * views.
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

public final class SectionedRecyclerViewHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is found under the ID header_title_textview, which is the same ID the delineated
   * and short header bindings look for in their own layouts.
   */
  @NonNull
  public final MaterialTextView headerTitleTextview;

  private SectionedRecyclerViewHeaderCellBinding(@NonNull LinearLayout rootView,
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
  public static SectionedRecyclerViewHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedRecyclerViewHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. The branch below adds it when asked, and it
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.sectioned_recycler_view_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedRecyclerViewHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only be header_title_textview when the block is left early.
    missingId: {
      id = R.id.header_title_textview;
      MaterialTextView headerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SectionedRecyclerViewHeaderCellBinding((LinearLayout) rootView,
          headerTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
