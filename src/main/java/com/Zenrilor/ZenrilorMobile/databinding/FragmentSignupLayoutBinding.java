/*
 * Wraps the signup screen's inflated view tree so callers get typed, final references to its
 * widgets without repeated lookups. Either inflate overload expands
 * R.layout.fragment_signup_layout and hands the root to bind. bind finds each required child by id
 * in a fixed order and only then builds the instance. The constructor is private, so bind is the
 * only route to an object, and a layout missing any required id fails in bind instead of leaving a
 * null field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentSignupLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as signupLayout, since bind
   * passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarImageHelperFrame;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final CountryPickerButton countryPickerButton;

  @NonNull
  public final MaterialButton currencyButton;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final SWEditText emailField2;

  @NonNull
  public final MaterialButton miscButton;

  @NonNull
  public final SWEditText nameField;

  @NonNull
  public final FrameLayout passwordContainerViewSignup;

  @NonNull
  public final SWEditText passwordFieldSignup;

  @NonNull
  public final SWEditText phoneField;

  @NonNull
  public final LinearLayout phoneFields;

  @NonNull
  public final IconicsImageView showPasswordButtonSignup;

  /**
   * Not searched for by id: bind casts the root view itself into this field, so it is the root of
   * the layout rather than one of its children.
   */
  @NonNull
  public final ConstraintLayout signupLayout;

  @NonNull
  public final ScrollView signupLoginLayout;

  @NonNull
  public final ImageView wordmark;

  /**
   * Only stores references that bind has already checked as non-null; it performs no lookups or
   * checks of its own.
   */
  private FragmentSignupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarImageHelperFrame, @NonNull SWDraweeView avatarView,
      @NonNull MaterialButton backButton, @NonNull CountryPickerButton countryPickerButton,
      @NonNull MaterialButton currencyButton, @NonNull MaterialButton doneButton,
      @NonNull SWEditText emailField2, @NonNull MaterialButton miscButton,
      @NonNull SWEditText nameField, @NonNull FrameLayout passwordContainerViewSignup,
      @NonNull SWEditText passwordFieldSignup, @NonNull SWEditText phoneField,
      @NonNull LinearLayout phoneFields, @NonNull IconicsImageView showPasswordButtonSignup,
      @NonNull ConstraintLayout signupLayout, @NonNull ScrollView signupLoginLayout,
      @NonNull ImageView wordmark) {
    this.rootView = rootView;
    this.avatarImageHelperFrame = avatarImageHelperFrame;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.countryPickerButton = countryPickerButton;
    this.currencyButton = currencyButton;
    this.doneButton = doneButton;
    this.emailField2 = emailField2;
    this.miscButton = miscButton;
    this.nameField = nameField;
    this.passwordContainerViewSignup = passwordContainerViewSignup;
    this.passwordFieldSignup = passwordFieldSignup;
    this.phoneField = phoneField;
    this.phoneFields = phoneFields;
    this.showPasswordButtonSignup = showPasswordButtonSignup;
    this.signupLayout = signupLayout;
    this.signupLoginLayout = signupLoginLayout;
    this.wordmark = wordmark;
  }

  /**
   * Returns the exact view that was passed to bind, typed as ConstraintLayout, whether it came
   * from inflate or from the caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static FragmentSignupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply to the root, but with attachToRoot false so that
    // inflate returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_signup_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view tree, from inflate or from the caller; it throws if the tree lacks
   * a required id or if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentSignupLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup so that whichever check breaks out, the code
      // after the block reports the right view; checking stops at the first gap, so only one id is
      // reported even if several are absent.
      id = R.id.avatarImageHelperFrame;
      FrameLayout avatarImageHelperFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageHelperFrame == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.countryPickerButton;
      CountryPickerButton countryPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerButton == null) {
        break missingId;
      }

      id = R.id.currencyButton;
      MaterialButton currencyButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emailField2;
      SWEditText emailField2 = ViewBindings.findChildViewById(rootView, id);
      if (emailField2 == null) {
        break missingId;
      }

      id = R.id.miscButton;
      MaterialButton miscButton = ViewBindings.findChildViewById(rootView, id);
      if (miscButton == null) {
        break missingId;
      }

      id = R.id.nameField;
      SWEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.passwordContainerViewSignup;
      FrameLayout passwordContainerViewSignup = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainerViewSignup == null) {
        break missingId;
      }

      id = R.id.passwordFieldSignup;
      SWEditText passwordFieldSignup = ViewBindings.findChildViewById(rootView, id);
      if (passwordFieldSignup == null) {
        break missingId;
      }

      id = R.id.phoneField;
      SWEditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.phoneFields;
      LinearLayout phoneFields = ViewBindings.findChildViewById(rootView, id);
      if (phoneFields == null) {
        break missingId;
      }

      id = R.id.showPasswordButtonSignup;
      IconicsImageView showPasswordButtonSignup = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordButtonSignup == null) {
        break missingId;
      }

      // Cast rather than looked up, so id keeps showPasswordButtonSignup's value here; a root of
      // another class throws ClassCastException at this point, after the earlier lookups have
      // passed.
      ConstraintLayout signupLayout = (ConstraintLayout) rootView;

      id = R.id.signupLoginLayout;
      ScrollView signupLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginLayout == null) {
        break missingId;
      }

      id = R.id.wordmark;
      ImageView wordmark = ViewBindings.findChildViewById(rootView, id);
      if (wordmark == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all constructor arguments are non-null
      // as their annotations require.
      return new FragmentSignupLayoutBinding((ConstraintLayout) rootView,
          avatarImageHelperFrame, avatarView, backButton, countryPickerButton, currencyButton,
          doneButton, emailField2, miscButton, nameField, passwordContainerViewSignup,
          passwordFieldSignup, phoneField, phoneFields, showPasswordButtonSignup, signupLayout,
          signupLoginLayout, wordmark);
    }
    // getResourceName gives the full name in package:type/entry form; for example, if only
    // avatarView is absent, id is R.id.avatarView at the break and the message ends in
    // ":id/avatarView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
