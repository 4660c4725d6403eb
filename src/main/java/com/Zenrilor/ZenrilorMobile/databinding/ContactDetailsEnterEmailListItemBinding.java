/*
 * Binds the contact_details_enter_email_list_item layout, a LinearLayout row pairing a
 * chosen-state indicator icon with an EditText for typing a new email. inflate builds the row from
 * the layout resource and passes its root to bind. bind resolves the indicator and then the
 * EditText, and constructs the holder only when both are present. A missing child raises a
 * NullPointerException with its resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Shares the indicator ID chosenEmailContactIndicator with the email list item binding, so callers
 * can handle the check icon the same way in both row kinds.
 */
public final class ContactDetailsEnterEmailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView chosenEmailContactIndicator;

  /**
   * Typed as the platform EditText, so callers read and change the entered text through the
   * standard EditText API.
   */
  @NonNull
  public final EditText enterNewEmailView;

  private ContactDetailsEnterEmailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView chosenEmailContactIndicator,
      @NonNull EditText enterNewEmailView) {
    this.rootView = rootView;
    this.chosenEmailContactIndicator = chosenEmailContactIndicator;
    this.enterNewEmailView = enterNewEmailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsEnterEmailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsEnterEmailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled in the branch below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.contact_details_enter_email_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsEnterEmailListItemBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // The indicator is looked up first. If the indicator is found but enterNewEmailView is not, id
    // ends as R.id.enterNewEmailView when the break occurs.
    missingId: {
      id = R.id.chosenEmailContactIndicator;
      IconicsImageView chosenEmailContactIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chosenEmailContactIndicator == null) {
        break missingId;
      }

      id = R.id.enterNewEmailView;
      EditText enterNewEmailView = ViewBindings.findChildViewById(rootView, id);
      if (enterNewEmailView == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new ContactDetailsEnterEmailListItemBinding((LinearLayout) rootView,
          chosenEmailContactIndicator, enterNewEmailView);
    }
    // Turns the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
