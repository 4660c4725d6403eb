/*
 * Binds layout_pro_label, whose LinearLayout root is also its only bound view. Both inflate
 * methods pass the inflated root to bind, which only checks it for null and casts it.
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

public final class LayoutProLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout label;

  private LayoutProLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build layout params for the root, and attaching is done by hand, so
   * root is always the inflated view. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pro_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: label is the root itself, so label and getRoot() return the same
    // object. A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout label = (LinearLayout) rootView;

    return new LayoutProLabelBinding((LinearLayout) rootView, label);
  }
}
