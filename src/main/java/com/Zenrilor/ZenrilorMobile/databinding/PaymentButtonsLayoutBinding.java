/*
 * Wraps a LinearLayout-rooted layout that exposes no child views, so the binding holds only its
 * root. inflate creates the tree from its resource, and bind only checks for null and casts.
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

public final class PaymentButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentButtonsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentButtonsLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored without any error, because casting null does
    // not throw and there are no child lookups to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new PaymentButtonsLayoutBinding((LinearLayout) rootView);
  }
}
