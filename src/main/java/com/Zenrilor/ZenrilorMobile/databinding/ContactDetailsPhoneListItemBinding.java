/*
 * Wraps the contact_details_phone_list_item layout so callers reach its indicator icon and phone
 * number view as typed fields instead of repeated lookups. Both inflate methods build the view
 * tree and pass its root to bind. bind finds each required child by id and stores it, with the
 * root, in final fields. It throws a NullPointerException naming the first id it cannot find, so
 * any binding it returns holds only non-null views.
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

/**
 * ContactDetailsPhoneListItemBinding class holds the views of the contact_details_phone_list_item layout.
 *
 */

public final class ContactDetailsPhoneListItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView chosenPhoneContactIndicator;

  @NonNull
  public final InternationalNumberTextView phoneNumberView;

  private ContactDetailsPhoneListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView chosenPhoneContactIndicator,
      @NonNull InternationalNumberTextView phoneNumberView) {
    this.rootView = rootView;
    this.chosenPhoneContactIndicator = chosenPhoneContactIndicator;
    this.phoneNumberView = phoneNumberView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsPhoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsPhoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching happens below, and attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.contact_details_phone_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsPhoneListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the lookup that failed, and the lookups run in
    // field order, so when both views are absent the indicator's id is the one reported.
    missingId: {
      id = R.id.chosenPhoneContactIndicator;
      IconicsImageView chosenPhoneContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chosenPhoneContactIndicator == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      InternationalNumberTextView phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      return new ContactDetailsPhoneListItemBinding((LinearLayout) rootView,
          chosenPhoneContactIndicator, phoneNumberView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
