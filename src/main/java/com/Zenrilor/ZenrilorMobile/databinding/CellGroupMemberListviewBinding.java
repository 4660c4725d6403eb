/*
 * Binds the cell_group_member_listview layout, whose two required children are an avatar view and
 * a name text view inside a ConstraintLayout root. Either inflate overload ends in bind, so the
 * same ID checks apply whether the view was just created or was inflated elsewhere.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellGroupMemberListviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView memberAvatar;

  @NonNull
  public final MaterialTextView memberName;

  private CellGroupMemberListviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView memberAvatar, @NonNull MaterialTextView memberName) {
    this.rootView = rootView;
    this.memberAvatar = memberAvatar;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupMemberListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupMemberListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_group_member_listview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupMemberListviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // memberAvatar is checked before memberName, so if both are missing the error names
    // memberAvatar.
    missingId: {
      id = R.id.memberAvatar;
      SWDraweeView memberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.memberName;
      MaterialTextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // Both lookups succeeded here. A root that is not a ConstraintLayout fails the cast with
      // ClassCastException.
      return new CellGroupMemberListviewBinding((ConstraintLayout) rootView, memberAvatar,
          memberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
