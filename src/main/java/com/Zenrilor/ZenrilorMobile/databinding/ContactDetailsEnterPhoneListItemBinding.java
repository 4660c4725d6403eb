/*
 * Binds the contact_details_enter_phone_list_item layout, a ConstraintLayout row with a
 * chosen-state indicator, a CountryPicker and an EditText for the phone number. inflate builds the
 * row from the layout resource and passes the root to bind. bind resolves the three children in
 * order and builds the holder only when all are present. The first missing child ends binding with
 * a NullPointerException naming it.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class ContactDetailsEnterPhoneListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView chosenPhoneContactIndicator;

  /**
   * Declared with its fully qualified type name; the field holds whatever CountryPicker view the
   * layout places under R.id.countryPicker.
   */
  @NonNull
  public final com.Zenrilor.ZenrilorMobile.customviews.CountryPicker countryPicker;

  @NonNull
  public final EditText enterPhoneView;

  private ContactDetailsEnterPhoneListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView chosenPhoneContactIndicator,
      @NonNull com.Zenrilor.ZenrilorMobile.customviews.CountryPicker countryPicker,
      @NonNull EditText enterPhoneView) {
    this.rootView = rootView;
    this.chosenPhoneContactIndicator = chosenPhoneContactIndicator;
    this.countryPicker = countryPicker;
    this.enterPhoneView = enterPhoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsEnterPhoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsEnterPhoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, when requested, is done by the branch
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_details_enter_phone_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsEnterPhoneListItemBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // Lookups go chosenPhoneContactIndicator, countryPicker, enterPhoneView. If only
    // enterPhoneView is absent, the first two succeed and id is R.id.enterPhoneView at the break.
    missingId: {
      id = R.id.chosenPhoneContactIndicator;
      IconicsImageView chosenPhoneContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chosenPhoneContactIndicator == null) {
        break missingId;
      }

      id = R.id.countryPicker;
      // findChildViewById's return type is inferred from this declaration, so a view with this ID
      // that is not a CountryPicker throws ClassCastException at this assignment.
      com.Zenrilor.ZenrilorMobile.customviews.CountryPicker countryPicker =
          ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.enterPhoneView;
      EditText enterPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneView == null) {
        break missingId;
      }

      // All three children are present here; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new ContactDetailsEnterPhoneListItemBinding((ConstraintLayout) rootView,
          chosenPhoneContactIndicator, countryPicker, enterPhoneView);
    }
    // Reached only after a failed lookup, and reports only the earliest missing child by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
