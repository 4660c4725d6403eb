/*
 * Binds the views of R.layout.fragment_imported_transactions_split_modal, whose root must be a
 * LinearLayout. inflate builds the tree and calls bind. bind requires the container and
 * splitOptions children, then builds the binding and also stores the root as splitModalLayout. A
 * missing child makes bind throw a NullPointerException with that child's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentImportedTransactionsSplitModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout splitModalLayout;

  /**
   * RecyclerView found below the root; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView splitOptions;

  private FragmentImportedTransactionsSplitModalBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout splitModalLayout,
      @NonNull RecyclerView splitOptions) {
    this.rootView = rootView;
    this.container = container;
    this.splitModalLayout = splitModalLayout;
    this.splitOptions = splitOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportedTransactionsSplitModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportedTransactionsSplitModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here and calling addView below gives the same tree as attaching during
    // inflation, while still letting the inflater use parent for layout params.
    View root = inflater.inflate(R.layout.fragment_imported_transactions_split_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportedTransactionsSplitModalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // container is checked before splitOptions, so when both are missing the message names
    // container.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this happens only after
      // container was found.
      LinearLayout splitModalLayout = (LinearLayout) rootView;

      id = R.id.splitOptions;
      RecyclerView splitOptions = ViewBindings.findChildViewById(rootView, id);
      if (splitOptions == null) {
        break missingId;
      }

      return new FragmentImportedTransactionsSplitModalBinding((LinearLayout) rootView, container,
          splitModalLayout, splitOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
