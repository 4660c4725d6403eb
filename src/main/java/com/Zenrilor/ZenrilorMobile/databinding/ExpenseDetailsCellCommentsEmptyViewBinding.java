/*
 * Binds the empty-state view for expense detail comments, whose whole layout is a single
 * MaterialTextView. The inflate overloads read the layout and pass the view to bind, which checks
 * it for null and casts it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseDetailsCellCommentsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private ExpenseDetailsCellCommentsEmptyViewBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    // The root is the text view itself, so it is the only view this binding exposes.
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsCellCommentsEmptyViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellCommentsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_details_cell_comments_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellCommentsEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made; a root that is not a MaterialTextView fails here with
    // ClassCastException.
    return new ExpenseDetailsCellCommentsEmptyViewBinding((MaterialTextView) rootView);
  }
}
