/*
 * Binds the invite-a-friend sheet layout to final fields: its title, body text, and its invite,
 * not-now and dismiss controls. Inflating through either overload ends in bind, and bind can also
 * be called on a view inflated elsewhere. Each of the six required children is looked up by id,
 * and the first missing one aborts with a NullPointerException naming it, so a returned binding
 * has every field set. The root view must be a LinearLayout.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Exposes view bindings for the fragment_pay_by_bank_invite_friend_layout layout.
 */
public final class FragmentPayByBankInviteFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IconicsImageView dismissButton;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final MaterialTextView inviteSheetText;

  @NonNull
  public final MaterialTextView inviteSheetTitle;

  @NonNull
  public final MaterialButton notNowButton;

  /**
   * Only bind calls this, passing the root and the six views it found.
   */
  private FragmentPayByBankInviteFriendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull IconicsImageView dismissButton,
      @NonNull MaterialButton inviteButton, @NonNull MaterialTextView inviteSheetText,
      @NonNull MaterialTextView inviteSheetTitle, @NonNull MaterialButton notNowButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.inviteButton = inviteButton;
    this.inviteSheetText = inviteSheetText;
    this.inviteSheetTitle = inviteSheetTitle;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentPayByBankInviteFriendLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayByBankInviteFriendLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when non-null, only supplies layout params; adding the root to it happens
    // next, after inflation.
    View root = inflater.inflate(R.layout.fragment_pay_by_bank_invite_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayByBankInviteFriendLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. That order decides which id is reported when
      // several are missing.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      MaterialButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.inviteSheetText;
      MaterialTextView inviteSheetText = ViewBindings.findChildViewById(rootView, id);
      if (inviteSheetText == null) {
        break missingId;
      }

      id = R.id.inviteSheetTitle;
      MaterialTextView inviteSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteSheetTitle == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root itself is cast to LinearLayout
      // rather than looked up.
      return new FragmentPayByBankInviteFriendLayoutBinding((LinearLayout) rootView, contentLayout,
          dismissButton, inviteButton, inviteSheetText, inviteSheetTitle, notNowButton);
    }
    // For example, if inviteSheetTitle is absent, id still holds R.id.inviteSheetTitle when the
    // break lands here. getResourceName turns it into the package:id/inviteSheetTitle string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
