/*
 * Wraps the shared-groups list cell, a LinearLayout holding a group image and a group name, so
 * callers reach both children as typed fields instead of looking them up. Both inflate overloads
 * end in bind, which can also be handed an already inflated root. bind checks that each required
 * child exists before building the object.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class FriendSettingsSharedGroupsListviewCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView groupImage;

  @NonNull
  public final MaterialTextView groupName;

  private FriendSettingsSharedGroupsListviewCellBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView groupImage, @NonNull MaterialTextView groupName) {
    this.rootView = rootView;
    this.groupImage = groupImage;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendSettingsSharedGroupsListviewCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form never attaches, so the returned root has no parent and was inflated without any
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSettingsSharedGroupsListviewCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater apply parent's layout params
    // and leaves attachment to the next step. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.friend_settings_shared_groups_listview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSettingsSharedGroupsListviewCellBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.groupImage;
      SWDraweeView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupName;
      MaterialTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new FriendSettingsSharedGroupsListviewCellBinding((LinearLayout) rootView, groupImage,
          groupName);
    }
    // Reached only after a break, so id holds the first lookup that failed. For example, if
    // groupImage is found but groupName is not, the message names the groupName resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
