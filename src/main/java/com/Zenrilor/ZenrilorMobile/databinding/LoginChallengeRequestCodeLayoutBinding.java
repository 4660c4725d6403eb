/*
 * Binds the code-request screen over a ConstraintLayout root: two buttons, two texts and a
 * toolbar, each held in a final field. inflate creates the layout and delegates to bind. bind
 * resolves the views in field order, stops at the first missing one and throws with its resource
 * name. requestOtpLayout is the root itself, and toolbar is a nested binding.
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

public final class LoginChallengeRequestCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cantAccessContactButton;

  @NonNull
  public final MaterialTextView challengeScreenTitle;

  @NonNull
  public final MaterialTextView contactInfoExcerpt;

  @NonNull
  public final MaterialButton requestCodeButton;

  /**
   * This is the same object as rootView and getRoot, taken from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout requestOtpLayout;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private LoginChallengeRequestCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cantAccessContactButton,
      @NonNull MaterialTextView challengeScreenTitle, @NonNull MaterialTextView contactInfoExcerpt,
      @NonNull MaterialButton requestCodeButton, @NonNull ConstraintLayout requestOtpLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.cantAccessContactButton = cantAccessContactButton;
    this.challengeScreenTitle = challengeScreenTitle;
    this.contactInfoExcerpt = contactInfoExcerpt;
    this.requestCodeButton = requestCodeButton;
    this.requestOtpLayout = requestOtpLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeRequestCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChallengeRequestCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root instead of parent, and parent only supplies
    // layout params. Attaching happens in the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.login_challenge_request_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChallengeRequestCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run cantAccessContactButton, challengeScreenTitle, contactInfoExcerpt,
    // requestCodeButton, then toolbar. For a layout lacking both contactInfoExcerpt and toolbar,
    // the message names contactInfoExcerpt only.
    missingId: {
      MaterialButton cantAccessContactButton = ViewBindings.findChildViewById(rootView, R.id.cantAccessContactButton);
      if (cantAccessContactButton == null) {
        id = R.id.cantAccessContactButton;
        break missingId;
      }

      MaterialTextView challengeScreenTitle = ViewBindings.findChildViewById(rootView, R.id.challengeScreenTitle);
      if (challengeScreenTitle == null) {
        id = R.id.challengeScreenTitle;
        break missingId;
      }

      MaterialTextView contactInfoExcerpt = ViewBindings.findChildViewById(rootView, R.id.contactInfoExcerpt);
      if (contactInfoExcerpt == null) {
        id = R.id.contactInfoExcerpt;
        break missingId;
      }

      MaterialButton requestCodeButton = ViewBindings.findChildViewById(rootView, R.id.requestCodeButton);
      if (requestCodeButton == null) {
        id = R.id.requestCodeButton;
        break missingId;
      }

      // This value is not looked up and is never null. If the root is some other type, the cast
      // throws ClassCastException here, after the four button and text lookups but before the
      // toolbar lookup.
      ConstraintLayout requestOtpLayout = (ConstraintLayout) rootView;

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The plain toolbar view becomes the root of a nested binding, which the toolbar field
      // exposes to callers.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new LoginChallengeRequestCodeLayoutBinding((ConstraintLayout) rootView,
          cantAccessContactButton, challengeScreenTitle, contactInfoExcerpt, requestCodeButton,
          requestOtpLayout, binding_toolbar);
    }
    // getResourceName turns the int id into its full name, such as package:id/toolbar, so the
    // message names the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
