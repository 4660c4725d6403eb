/*
 * Binds a layout whose root is a single MaterialTextView with no child views, so the binding holds
 * only that root.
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

public final class MonthlyCadenceSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private MonthlyCadenceSpinnerItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyCadenceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyCadenceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, attached to parent only when asked, and then bound.
    View root = inflater.inflate(R.layout.monthly_cadence_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyCadenceSpinnerItemBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure cases are a null root, reported here, and a
    // root of another type, which makes the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonthlyCadenceSpinnerItemBinding((MaterialTextView) rootView);
  }
}
