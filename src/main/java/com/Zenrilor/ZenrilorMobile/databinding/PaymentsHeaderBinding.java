/*
 * Wraps the payments header layout, whose whole content is a single SWTextView root with no child
 * views to look up.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class PaymentsHeaderBinding implements ViewBinding {
  @NonNull
  private final SWTextView rootView;

  private PaymentsHeaderBinding(@NonNull SWTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SWTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the text view itself; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.payments_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsHeaderBinding bind(@NonNull View rootView) {
    // With no ids to check, a null root is the only failure reported by name; a root of any other
    // type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PaymentsHeaderBinding((SWTextView) rootView);
  }
}
