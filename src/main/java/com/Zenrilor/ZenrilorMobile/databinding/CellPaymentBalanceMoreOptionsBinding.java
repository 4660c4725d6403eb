/*
 * Wraps the cell_payment_balance_more_options layout, whose FrameLayout root has no children bound
 * by ID, so the holder carries only the root.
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

public final class CellPaymentBalanceMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CellPaymentBalanceMoreOptionsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaymentBalanceMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentBalanceMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent gives layout params, and attaching happens only through
    // the addView below.
    View root = inflater.inflate(R.layout.cell_payment_balance_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentBalanceMoreOptionsBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only check bind makes. A null view is rejected
    // here instead of producing a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a FrameLayout.
    return new CellPaymentBalanceMoreOptionsBinding((FrameLayout) rootView);
  }
}
