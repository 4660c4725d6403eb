/*
 * Binds the beta label layout, whose only exposed view is its LinearLayout root, available both
 * through getRoot() and as the label field. bind does no ID lookups, so it cannot fail because a
 * child is missing; it only rejects a null root and casts it.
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

public final class LayoutBetaLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout label;

  private LayoutBetaLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBetaLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBetaLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_beta_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBetaLabelBinding bind(@NonNull View rootView) {
    // This check is needed because there is no lookup to dereference rootView, and a null would
    // otherwise pass the cast and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and rootView are the same object; the cast throws ClassCastException if the root is
    // not a LinearLayout.
    LinearLayout label = (LinearLayout) rootView;

    return new LayoutBetaLabelBinding((LinearLayout) rootView, label);
  }
}
