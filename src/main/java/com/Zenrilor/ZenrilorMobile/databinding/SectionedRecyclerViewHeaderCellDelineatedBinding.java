/*
 * Gives typed access to sectioned_recycler_view_header_cell_delineated: a ConstraintLayout root
 * holding a header title between two ImageView lines. Inflation creates the tree and passes it to
 * bind. bind looks up the title, then precedingLine, then trailingLine, and stops at the first one
 * missing. It throws NullPointerException with that view's resource name, or returns a holder with
 * all three views.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class SectionedRecyclerViewHeaderCellDelineatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headerTitleTextview;

  /**
   * This field and trailingLine are both required. A layout without either one makes bind throw
   * rather than return a holder with a null line.
   */
  @NonNull
  public final ImageView precedingLine;

  @NonNull
  public final ImageView trailingLine;

  private SectionedRecyclerViewHeaderCellDelineatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView headerTitleTextview, @NonNull ImageView precedingLine,
      @NonNull ImageView trailingLine) {
    this.rootView = rootView;
    this.headerTitleTextview = headerTitleTextview;
    this.precedingLine = precedingLine;
    this.trailingLine = trailingLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedRecyclerViewHeaderCellDelineatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedRecyclerViewHeaderCellDelineatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.sectioned_recycler_view_header_cell_delineated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedRecyclerViewHeaderCellDelineatedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the block is left early it names the view that
    // failed. For example, if only trailingLine is missing, the message names trailingLine.
    missingId: {
      id = R.id.header_title_textview;
      MaterialTextView headerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextview == null) {
        break missingId;
      }

      id = R.id.precedingLine;
      ImageView precedingLine = ViewBindings.findChildViewById(rootView, id);
      if (precedingLine == null) {
        break missingId;
      }

      id = R.id.trailingLine;
      ImageView trailingLine = ViewBindings.findChildViewById(rootView, id);
      if (trailingLine == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new SectionedRecyclerViewHeaderCellDelineatedBinding((ConstraintLayout) rootView,
          headerTitleTextview, precedingLine, trailingLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
