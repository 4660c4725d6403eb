/*
 * Wraps the activity_expense_added layout and exposes only its root LinearLayout. inflate()
 * creates the tree, and bind() checks that the root is non-null and casts it, with no child views
 * looked up.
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

public final class ActivityExpenseAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityExpenseAddedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind() gets the layout root. addView follows only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_expense_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseAddedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityExpenseAddedBinding((LinearLayout) rootView);
  }
}
