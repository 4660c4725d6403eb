/*
 * Binds the phone-number entry layout, whose root is a LinearLayout. It exposes the contact
 * button, the country picker button, the edit text, the subtitle text and the constraint wrapper
 * as final fields. Inflation builds the tree from R.layout.paytm_enter_phone_number_layout,
 * optionally attaches it, and delegates to bind. bind resolves the five children in a fixed order
 * and fails on the first one it does not find. This binding holds no nested binding; every field
 * is a direct view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsButton;

public final class PaytmEnterPhoneNumberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsButton paytmChooseContactPhoneNumberButton;

  @NonNull
  public final CountryPickerButton paytmCountryPickerButton;

  @NonNull
  public final SWEditText paytmEnterPhoneNumberEdittext;

  @NonNull
  public final MaterialTextView paytmEnterPhoneNumberSubtitleTextview;

  @NonNull
  public final ConstraintLayout paytmEnterPhoneNumberWrapperView;

  /**
   * Private; bind is its only caller and passes views it has already null-checked.
   */
  private PaytmEnterPhoneNumberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsButton paytmChooseContactPhoneNumberButton,
      @NonNull CountryPickerButton paytmCountryPickerButton,
      @NonNull SWEditText paytmEnterPhoneNumberEdittext,
      @NonNull MaterialTextView paytmEnterPhoneNumberSubtitleTextview,
      @NonNull ConstraintLayout paytmEnterPhoneNumberWrapperView) {
    this.rootView = rootView;
    this.paytmChooseContactPhoneNumberButton = paytmChooseContactPhoneNumberButton;
    this.paytmCountryPickerButton = paytmCountryPickerButton;
    this.paytmEnterPhoneNumberEdittext = paytmEnterPhoneNumberEdittext;
    this.paytmEnterPhoneNumberSubtitleTextview = paytmEnterPhoneNumberSubtitleTextview;
    this.paytmEnterPhoneNumberWrapperView = paytmEnterPhoneNumberWrapperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaytmEnterPhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaytmEnterPhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the view is added exactly once, by
    // addView; a true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.paytm_enter_phone_number_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaytmEnterPhoneNumberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every null check one shared error path: break skips the constructor
    // call and lands on the throw below, with id holding the lookup that failed.
    missingId: {
      id = R.id.paytm_choose_contact_phone_number_button;
      IconicsButton paytmChooseContactPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (paytmChooseContactPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.paytm_country_picker_button;
      CountryPickerButton paytmCountryPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (paytmCountryPickerButton == null) {
        break missingId;
      }

      id = R.id.paytm_enter_phone_number_edittext;
      SWEditText paytmEnterPhoneNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (paytmEnterPhoneNumberEdittext == null) {
        break missingId;
      }

      id = R.id.paytm_enter_phone_number_subtitle_textview;
      MaterialTextView paytmEnterPhoneNumberSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (paytmEnterPhoneNumberSubtitleTextview == null) {
        break missingId;
      }

      // The wrapper is looked up last, so a layout missing both the edit text and the wrapper
      // reports the edit text.
      id = R.id.paytm_enter_phone_number_wrapper_view;
      ConstraintLayout paytmEnterPhoneNumberWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (paytmEnterPhoneNumberWrapperView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree is rooted in anything other than a
      // LinearLayout.
      return new PaytmEnterPhoneNumberLayoutBinding((LinearLayout) rootView,
          paytmChooseContactPhoneNumberButton, paytmCountryPickerButton,
          paytmEnterPhoneNumberEdittext, paytmEnterPhoneNumberSubtitleTextview,
          paytmEnterPhoneNumberWrapperView);
    }
    // getResourceName resolves the stored int ID to its resource name for the message; an absent
    // country picker gives a message ending in id/paytm_country_picker_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
