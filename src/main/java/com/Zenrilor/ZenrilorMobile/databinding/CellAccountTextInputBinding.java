/*
 * Wraps the cell_account_text_input layout so callers reach its text field and the input layout
 * around it as typed fields. Both inflate overloads end in bind, which checks each required view
 * before building the holder, so a returned holder has no null fields.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CellAccountTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountTextInputEditText;

  @NonNull
  public final TextInputLayout accountTextInputLayout;

  private CellAccountTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountTextInputEditText,
      @NonNull TextInputLayout accountTextInputLayout) {
    this.rootView = rootView;
    this.accountTextInputEditText = accountTextInputEditText;
    this.accountTextInputLayout = accountTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAccountTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAccountTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the layout root itself. Attaching is done
    // by hand below, and a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_account_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAccountTextInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this label and skips the constructor call. At that point id
    // still holds the ID that was just searched for.
    missingId: {
      id = R.id.accountTextInputEditText;
      TextInputEditText accountTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountTextInputEditText == null) {
        break missingId;
      }

      id = R.id.accountTextInputLayout;
      TextInputLayout accountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTextInputLayout == null) {
        break missingId;
      }

      return new CellAccountTextInputBinding((ConstraintLayout) rootView, accountTextInputEditText,
          accountTextInputLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
