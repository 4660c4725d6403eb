/*
 * Holds typed references to the views of group_invite_acceptance_list_item: a ConstraintLayout
 * root holding an IconicsImageView and two MaterialTextViews. The inflate overloads build the view
 * tree and pass it to bind. bind finds the three children and creates the instance, and it can
 * also wrap a view that was inflated elsewhere.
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
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class GroupInviteAcceptanceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView icon;

  @NonNull
  public final MaterialTextView inviteeEmailAddress;

  @NonNull
  public final MaterialTextView inviteeName;

  /**
   * Private, so every instance comes from bind, with all three views already checked as non-null.
   */
  private GroupInviteAcceptanceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView icon, @NonNull MaterialTextView inviteeEmailAddress,
      @NonNull MaterialTextView inviteeName) {
    this.rootView = rootView;
    this.icon = icon;
    this.inviteeEmailAddress = inviteeEmailAddress;
    this.inviteeName = inviteeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInviteAcceptanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInviteAcceptanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method can return a binding for this layout's own root. When
    // attachToParent is false, the caller adds getRoot later.
    View root = inflater.inflate(R.layout.group_invite_acceptance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInviteAcceptanceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      IconicsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // These ids use underscores while the fields use camel case, so the lookup depends on these
      // R.id names, not on the field names.
      id = R.id.invitee_email_address;
      MaterialTextView inviteeEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inviteeEmailAddress == null) {
        break missingId;
      }

      id = R.id.invitee_name;
      MaterialTextView inviteeName = ViewBindings.findChildViewById(rootView, id);
      if (inviteeName == null) {
        break missingId;
      }

      return new GroupInviteAcceptanceListItemBinding((ConstraintLayout) rootView, icon,
          inviteeEmailAddress, inviteeName);
    }
    // id is the first one not found, in the order icon, invitee_email_address, invitee_name.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
