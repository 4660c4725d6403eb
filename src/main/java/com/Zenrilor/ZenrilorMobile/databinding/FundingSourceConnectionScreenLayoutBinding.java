/*
 * Wraps the funding source connection screen, whose root view is the only view it references. bind
 * does no child lookups and instead casts the root for each field, so rootView and screenLayout
 * are the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class FundingSourceConnectionScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout screenLayout;

  private FundingSourceConnectionScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout screenLayout) {
    this.rootView = rootView;
    this.screenLayout = screenLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingSourceConnectionScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no container means nothing is attached and the root's layout params from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundingSourceConnectionScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.funding_source_connection_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingSourceConnectionScreenLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so null is rejected here explicitly; this
    // binding has no other missing-view case.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here, not the
    // missing-view error that the other bindings use.
    ConstraintLayout screenLayout = (ConstraintLayout) rootView;

    return new FundingSourceConnectionScreenLayoutBinding((ConstraintLayout) rootView,
        screenLayout);
  }
}
