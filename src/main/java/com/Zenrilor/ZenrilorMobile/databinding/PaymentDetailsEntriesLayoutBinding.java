/*
 * Binds payment_details_entries_layout, a LinearLayout root holding a label text view and a value
 * text view, into one object with typed fields. inflate builds the layout and passes its root to
 * bind; bind can also be called on an existing tree, and it throws rather than return a binding
 * with an absent view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class PaymentDetailsEntriesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView paymentDetailsEntryLabel;

  @NonNull
  public final MaterialTextView paymentDetailsEntryValue;

  private PaymentDetailsEntriesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView paymentDetailsEntryLabel,
      @NonNull MaterialTextView paymentDetailsEntryValue) {
    this.rootView = rootView;
    this.paymentDetailsEntryLabel = paymentDetailsEntryLabel;
    this.paymentDetailsEntryValue = paymentDetailsEntryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsEntriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsEntriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout itself; adding it to parent happens
    // next only when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.payment_details_entries_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsEntriesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being searched, so breaking out on the first null lets the
    // code after the block report which of the two views is missing. The label is checked before
    // the value, so if both are absent only the label is named.
    missingId: {
      id = R.id.paymentDetailsEntryLabel;
      MaterialTextView paymentDetailsEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsEntryLabel == null) {
        break missingId;
      }

      id = R.id.paymentDetailsEntryValue;
      MaterialTextView paymentDetailsEntryValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsEntryValue == null) {
        break missingId;
      }

      return new PaymentDetailsEntriesLayoutBinding((LinearLayout) rootView,
          paymentDetailsEntryLabel, paymentDetailsEntryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
