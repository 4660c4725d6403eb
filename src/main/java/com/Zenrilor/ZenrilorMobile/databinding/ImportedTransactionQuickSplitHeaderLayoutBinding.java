/*
 * Wraps the views of the imported_transaction_quick_split_header_layout: a ConstraintLayout root
 * with a text label and a separator view. inflate builds the tree and forwards its root to bind.
 * bind casts the root, checks the two children in order, and returns a binding holding all three
 * references, or throws if a child is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionQuickSplitHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView; both come from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MaterialTextView label;

  /**
   * Held as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View separator;

  private ImportedTransactionQuickSplitHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull MaterialTextView label,
      @NonNull View separator) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.label = label;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionQuickSplitHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionQuickSplitHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imported_transaction_quick_split_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionQuickSplitHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before either
      // child is looked up.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the throw below reports the last id tried; with
      // label present and separator missing, the message names separator.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ImportedTransactionQuickSplitHeaderLayoutBinding((ConstraintLayout) rootView,
          headerLayout, label, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
