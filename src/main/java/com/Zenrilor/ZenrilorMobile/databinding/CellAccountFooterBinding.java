/*
 * Binds an account footer under a ConstraintLayout root: three text views, a privacy-policy button
 * and a plain divider view. inflate builds the footer, attaches it to parent only on request, and
 * hands it to bind. bind looks up the five children by id in field order and throws with the first
 * missing id's name, or casts the root and returns the binding.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class CellAccountFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bunniesText;

  /**
   * Typed as View, so a view of any class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView logOut;

  @NonNull
  public final MaterialButton privacyPolicyButton;

  @NonNull
  public final MaterialTextView versionsText;

  private CellAccountFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bunniesText, @NonNull View divider, @NonNull MaterialTextView logOut,
      @NonNull MaterialButton privacyPolicyButton, @NonNull MaterialTextView versionsText) {
    this.rootView = rootView;
    this.bunniesText = bunniesText;
    this.divider = divider;
    this.logOut = logOut;
    this.privacyPolicyButton = privacyPolicyButton;
    this.versionsText = versionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAccountFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAccountFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from it without attaching; attachToParent
    // true needs a non-null parent, and the one-argument inflate passes null with false.
    View root = inflater.inflate(R.layout.cell_account_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAccountFooterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Every lookup sets id before searching, so the throw after this block names exactly the child
    // that failed.
    missingId: {
      id = R.id.bunniesText;
      MaterialTextView bunniesText = ViewBindings.findChildViewById(rootView, id);
      if (bunniesText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logOut;
      MaterialTextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      // The lookup result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException here instead of the missing-view exception.
      MaterialButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.versionsText;
      MaterialTextView versionsText = ViewBindings.findChildViewById(rootView, id);
      if (versionsText == null) {
        break missingId;
      }

      // The root is cast only now, after all five children were found.
      return new CellAccountFooterBinding((ConstraintLayout) rootView, bunniesText, divider,
          logOut, privacyPolicyButton, versionsText);
    }
    // Example: if logOut is absent, id holds R.id.logOut, privacyPolicyButton and versionsText are
    // never searched for, and the message names logOut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
