/*
 * Binds a dialog layout that holds a name field and an email field. Instances come only from bind,
 * called directly or after inflate. bind checks that both ids are present and otherwise throws,
 * naming the absent one.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;

public final class FriendEditDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWEditText emailField;

  @NonNull
  public final SWEditText nameField;

  private FriendEditDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SWEditText emailField, @NonNull SWEditText nameField) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.nameField = nameField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendEditDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendEditDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. With attachToParent true, parent must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.friend_edit_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendEditDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run email first, then name, so if both are missing the message names emailField.
    missingId: {
      id = R.id.emailField;
      SWEditText emailField = (SWEditText) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.nameField;
      SWEditText nameField = (SWEditText) rootView.findViewById(id);
      if (nameField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both
      // children were found.
      return new FriendEditDialogFragmentBinding((LinearLayout) rootView, emailField, nameField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
