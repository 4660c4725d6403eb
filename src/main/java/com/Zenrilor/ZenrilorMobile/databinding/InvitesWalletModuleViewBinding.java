/*
 * Wraps the inflated invites wallet module layout and holds typed references to its two text
 * views, its spacer view and its ConstraintLayout root. Both inflate overloads load the layout
 * unattached and then pass the root to bind. bind looks up each required child by ID and builds
 * the instance, so callers read the public fields instead of repeating findViewById lookups.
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

/**
 * Instances are only created by bind, so every field is non-null once an object is returned.
 */
public final class InvitesWalletModuleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView invites;

  @NonNull
  public final MaterialTextView invitesLabel;

  @NonNull
  public final ConstraintLayout invitesModuleItemLayout;

  @NonNull
  public final View topBuffer;

  private InvitesWalletModuleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView invites, @NonNull MaterialTextView invitesLabel,
      @NonNull ConstraintLayout invitesModuleItemLayout, @NonNull View topBuffer) {
    this.rootView = rootView;
    this.invites = invites;
    this.invitesLabel = invitesLabel;
    // invitesModuleItemLayout is the same object as rootView, because bind assigns both from one
    // cast of the root.
    this.invitesModuleItemLayout = invitesModuleItemLayout;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitesWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitesWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params, and
    // adding the view is left to the step below.
    View root = inflater.inflate(R.layout.invites_wallet_module_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the one-argument overload passes
      // null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitesWalletModuleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a view is absent the break leaves
    // id pointing at that view for the message below.
    missingId: {
      id = R.id.invites;
      MaterialTextView invites = ViewBindings.findChildViewById(rootView, id);
      if (invites == null) {
        break missingId;
      }

      id = R.id.invitesLabel;
      MaterialTextView invitesLabel = ViewBindings.findChildViewById(rootView, id);
      if (invitesLabel == null) {
        break missingId;
      }

      // The root itself is the item layout, so no lookup is done here; a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout invitesModuleItemLayout = (ConstraintLayout) rootView;

      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      return new InvitesWalletModuleViewBinding((ConstraintLayout) rootView, invites, invitesLabel,
          invitesModuleItemLayout, topBuffer);
    }
    // Converts the numeric ID of the first missing child into its resource name; if only topBuffer
    // is absent, the name ends in topBuffer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
