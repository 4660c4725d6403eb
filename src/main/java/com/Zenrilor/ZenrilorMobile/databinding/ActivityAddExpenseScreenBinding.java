/*
 * Wraps the activity_add_expense_screen layout, whose root FrameLayout is the only bound view.
 * That root is exposed both through getRoot() and as addExpenseWrapper. inflate() builds the tree
 * and delegates to bind(), which needs no child lookups.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityAddExpenseScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addExpenseWrapper;

  private ActivityAddExpenseScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addExpenseWrapper) {
    this.rootView = rootView;
    this.addExpenseWrapper = addExpenseWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddExpenseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddExpenseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true. A true
    // flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_add_expense_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddExpenseScreenBinding bind(@NonNull View rootView) {
    // With no child views to look up, a null root is the only failure checked here. A root that is
    // not a FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout addExpenseWrapper = (FrameLayout) rootView;

    return new ActivityAddExpenseScreenBinding((FrameLayout) rootView, addExpenseWrapper);
  }
}
