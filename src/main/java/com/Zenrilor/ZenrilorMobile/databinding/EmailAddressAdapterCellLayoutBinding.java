/*
 * Binds one email address cell, a LinearLayout holding a single text view. inflate creates
 * email_address_adapter_cell_layout, and bind checks that the text view is present before wrapping
 * it.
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

public final class EmailAddressAdapterCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView emailAddressTextview;

  private EmailAddressAdapterCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView emailAddressTextview) {
    this.rootView = rootView;
    this.emailAddressTextview = emailAddressTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAddressAdapterCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAddressAdapterCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it below just when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.email_address_adapter_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAddressAdapterCellLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is the only required child, so it is the only id the exception can name.
      id = R.id.email_address_textview;
      MaterialTextView emailAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only on success; a root of another type throws
      // ClassCastException here.
      return new EmailAddressAdapterCellLayoutBinding((LinearLayout) rootView,
          emailAddressTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
