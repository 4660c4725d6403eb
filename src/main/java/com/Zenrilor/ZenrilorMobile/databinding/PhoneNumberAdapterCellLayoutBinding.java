/*
 * Binds the phone number cell layout to typed references for its edit button and its international
 * number text view. Inflating goes through bind, which looks up both children in order and throws
 * naming the first one it cannot find. Otherwise bind wraps both views with the root in a new
 * binding.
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
import com.Zenrilor.ZenrilorMobile.customviews.InternationalNumberTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PhoneNumberAdapterCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView editPhoneNumberButton;

  @NonNull
  public final InternationalNumberTextView phoneNumberTextview;

  /**
   * Reached only through bind, so both views are known to be non-null here.
   */
  private PhoneNumberAdapterCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView editPhoneNumberButton,
      @NonNull InternationalNumberTextView phoneNumberTextview) {
    this.rootView = rootView;
    this.editPhoneNumberButton = editPhoneNumberButton;
    this.phoneNumberTextview = phoneNumberTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberAdapterCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberAdapterCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens next and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_number_adapter_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberAdapterCellLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // If edit_phone_number_button is missing, the message names it and phone_number_textview is
    // never looked up; if only the text view is missing, id already holds its id when the block is
    // left.
    missingId: {
      id = R.id.edit_phone_number_button;
      IconicsImageView editPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.phone_number_textview;
      InternationalNumberTextView phoneNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextview == null) {
        break missingId;
      }

      return new PhoneNumberAdapterCellLayoutBinding((LinearLayout) rootView,
          editPhoneNumberButton, phoneNumberTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
