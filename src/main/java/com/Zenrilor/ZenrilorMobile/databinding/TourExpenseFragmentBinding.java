/*
 * Turns the view tree of R.layout.tour_expense_fragment into a binding that has no child fields
 * and holds only its LinearLayout root. Both inflate overloads end in bind, which checks the view
 * and casts it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class TourExpenseFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TourExpenseFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourExpenseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourExpenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the new root, not parent; attaching happens afterwards,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.tour_expense_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourExpenseFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null view is rejected here with
    // the message rootView instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's type is checked: a view that is not a LinearLayout throws
    // ClassCastException.
    return new TourExpenseFragmentBinding((LinearLayout) rootView);
  }
}
