/*
 * Binds the contact_details_email_list_item layout, a LinearLayout row with a chosen-state
 * indicator icon and a text view for the contact information. inflate builds the row from the
 * layout resource and passes its root to bind. bind resolves the indicator first and then the text
 * view, and builds the holder only when both are found. A missing child raises a
 * NullPointerException that carries its resource name.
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
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Holds the row root and its two children in final fields, so a bound row keeps the same view
 * references for its whole life.
 */
public final class ContactDetailsEmailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView chosenEmailContactIndicator;

  @NonNull
  public final MaterialTextView contactInfoView;

  private ContactDetailsEmailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView chosenEmailContactIndicator,
      @NonNull MaterialTextView contactInfoView) {
    this.rootView = rootView;
    this.chosenEmailContactIndicator = chosenEmailContactIndicator;
    this.contactInfoView = contactInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsEmailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsEmailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the next lines add
    // the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_details_email_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsEmailListItemBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // Lookup order is chosenEmailContactIndicator, then contactInfoView. If the indicator is
    // absent, id stays at R.id.chosenEmailContactIndicator and the text view is not searched.
    missingId: {
      id = R.id.chosenEmailContactIndicator;
      IconicsImageView chosenEmailContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chosenEmailContactIndicator == null) {
        break missingId;
      }

      id = R.id.contactInfoView;
      MaterialTextView contactInfoView = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoView == null) {
        break missingId;
      }

      // Both children are present here; the cast requires the layout root to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new ContactDetailsEmailListItemBinding((LinearLayout) rootView,
          chosenEmailContactIndicator, contactInfoView);
    }
    // Runs only on a failed lookup and reports the first missing child by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
