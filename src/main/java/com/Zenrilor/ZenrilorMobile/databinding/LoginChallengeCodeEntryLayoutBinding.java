/*
 * Gives the code-entry screen typed access to its prompt text, code input field, login and
 * send-again buttons and toolbar, over a ConstraintLayout root. inflate builds the layout and
 * hands its root to bind. bind resolves the views in field order and throws with the name of the
 * first one that is absent. enterOtpLayout is the root itself, and toolbar is a nested binding
 * through which the toolbar's own views are reached.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LoginChallengeCodeEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView codeEntryText;

  @NonNull
  public final EditText codeInputField;

  /**
   * This is an alias of rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout enterOtpLayout;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton sendAgainButton;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private LoginChallengeCodeEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView codeEntryText, @NonNull EditText codeInputField,
      @NonNull ConstraintLayout enterOtpLayout, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton sendAgainButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.codeEntryText = codeEntryText;
    this.codeInputField = codeInputField;
    this.enterOtpLayout = enterOtpLayout;
    this.loginButton = loginButton;
    this.sendAgainButton = sendAgainButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeCodeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root comes back unattached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChallengeCodeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. With false, the call returns the
    // layout's root, which bind requires. Attaching is left to the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.login_challenge_code_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChallengeCodeEntryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      MaterialTextView codeEntryText = ViewBindings.findChildViewById(rootView, R.id.codeEntryText);
      if (codeEntryText == null) {
        id = R.id.codeEntryText;
        break missingId;
      }

      EditText codeInputField = ViewBindings.findChildViewById(rootView, R.id.codeInputField);
      if (codeInputField == null) {
        id = R.id.codeInputField;
        break missingId;
      }

      // This value comes from the root, so it cannot be missing. A root of another type throws
      // ClassCastException here, after the codeEntryText and codeInputField lookups but before the
      // remaining ones.
      ConstraintLayout enterOtpLayout = (ConstraintLayout) rootView;

      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
      if (loginButton == null) {
        id = R.id.loginButton;
        break missingId;
      }

      MaterialButton sendAgainButton = ViewBindings.findChildViewById(rootView, R.id.sendAgainButton);
      if (sendAgainButton == null) {
        id = R.id.sendAgainButton;
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // toolbar was found as a plain View and now becomes the root of its own binding, which is
      // the value the toolbar field exposes.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new LoginChallengeCodeEntryLayoutBinding((ConstraintLayout) rootView, codeEntryText,
          codeInputField, enterOtpLayout, loginButton, sendAgainButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
