/*
 * Binds the phone confirmation dialog layout of the select-people wizard, exposing a country
 * picker and a phone number field. inflate builds dialog_select_people_wizard_phone_confirmation,
 * and bind requires both children under a ConstraintLayout root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPicker;

public final class DialogSelectPeopleWizardPhoneConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountryPicker countryPicker;

  /**
   * Exposed as a plain EditText; this class adds no input handling of its own.
   */
  @NonNull
  public final EditText updatePhoneNumber;

  private DialogSelectPeopleWizardPhoneConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryPicker countryPicker, @NonNull EditText updatePhoneNumber) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.updatePhoneNumber = updatePhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPeopleWizardPhoneConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's XML
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPeopleWizardPhoneConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_people_wizard_phone_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPeopleWizardPhoneConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // countryPicker is looked up before update_phone_number, so if both are absent the error
      // names countryPicker.
      id = R.id.countryPicker;
      CountryPicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.update_phone_number;
      EditText updatePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (updatePhoneNumber == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root of another type with a missing
      // child reports the missing id, not a ClassCastException.
      return new DialogSelectPeopleWizardPhoneConfirmationBinding((ConstraintLayout) rootView,
          countryPicker, updatePhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
