/*
 * Wraps the invite_merge_accounts_layout resource, whose top view is a ConstraintLayout. inflate
 * builds the tree and bind finds six children by id, then stores them with the top view in final
 * fields. Unlike the other bindings here, no public field holds the top view, which is reachable
 * only through getRoot. The first missing id aborts binding with a NullPointerException naming it.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class InviteMergeAccountsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView arrowMergeInto;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final SimpleDraweeView currentUserAvatar;

  @NonNull
  public final MaterialTextView currentUserEmail;

  @NonNull
  public final SimpleDraweeView inviteeAvatar;

  @NonNull
  public final MaterialTextView inviteeContactInfo;

  /**
   * Private; bind calls it only after all six lookups returned views.
   */
  private InviteMergeAccountsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView arrowMergeInto, @NonNull MaterialTextView content,
      @NonNull SimpleDraweeView currentUserAvatar, @NonNull MaterialTextView currentUserEmail,
      @NonNull SimpleDraweeView inviteeAvatar, @NonNull MaterialTextView inviteeContactInfo) {
    this.rootView = rootView;
    this.arrowMergeInto = arrowMergeInto;
    this.content = content;
    this.currentUserAvatar = currentUserAvatar;
    this.currentUserEmail = currentUserEmail;
    this.inviteeAvatar = inviteeAvatar;
    this.inviteeContactInfo = inviteeContactInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteMergeAccountsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the tree detached and drops the top view's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteMergeAccountsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new tree rather than parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.invite_merge_accounts_layout, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteMergeAccountsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first null; for example, a missing
    // currentUserAvatar leaves id as R.id.currentUserAvatar and skips the last three lookups.
    missingId: {
      id = R.id.arrowMergeInto;
      IconicsImageView arrowMergeInto = ViewBindings.findChildViewById(rootView, id);
      if (arrowMergeInto == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currentUserAvatar;
      SimpleDraweeView currentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentUserAvatar == null) {
        break missingId;
      }

      id = R.id.currentUserEmail;
      MaterialTextView currentUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (currentUserEmail == null) {
        break missingId;
      }

      id = R.id.inviteeAvatar;
      SimpleDraweeView inviteeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteeAvatar == null) {
        break missingId;
      }

      id = R.id.inviteeContactInfo;
      MaterialTextView inviteeContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (inviteeContactInfo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup, so a root of another type that
      // holds all six ids fails here with ClassCastException.
      return new InviteMergeAccountsLayoutBinding((ConstraintLayout) rootView, arrowMergeInto,
          content, currentUserAvatar, currentUserEmail, inviteeAvatar, inviteeContactInfo);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
