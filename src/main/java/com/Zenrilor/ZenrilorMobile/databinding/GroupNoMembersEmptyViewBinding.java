/*
 * Gives typed access to group_no_members_empty_view, whose root NestedScrollView holds two
 * MaterialButtons. bind, which both inflate overloads call, finds the buttons by id and stores the
 * root twice: once as the root and once as noMembersSwipeView, so both fields refer to one view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class GroupNoMembersEmptyViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton addMembersButton;

  /**
   * The same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final NestedScrollView noMembersSwipeView;

  @NonNull
  public final MaterialButton shareLinkButton;

  private GroupNoMembersEmptyViewBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton addMembersButton, @NonNull NestedScrollView noMembersSwipeView,
      @NonNull MaterialButton shareLinkButton) {
    this.rootView = rootView;
    this.addMembersButton = addMembersButton;
    this.noMembersSwipeView = noMembersSwipeView;
    this.shareLinkButton = shareLinkButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupNoMembersEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupNoMembersEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root. When attaching is requested, it is
    // done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.group_no_members_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupNoMembersEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addMembersButton;
      MaterialButton addMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (addMembersButton == null) {
        break missingId;
      }

      // The root cast sits between the two lookups and leaves id unchanged, so a root of another
      // type throws a ClassCastException only after addMembersButton has been found.
      NestedScrollView noMembersSwipeView = (NestedScrollView) rootView;

      id = R.id.shareLinkButton;
      MaterialButton shareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkButton == null) {
        break missingId;
      }

      // rootView is passed twice, to match the constructor's root and noMembersSwipeView
      // parameters.
      return new GroupNoMembersEmptyViewBinding((NestedScrollView) rootView, addMembersButton,
          noMembersSwipeView, shareLinkButton);
    }
    // After a break, id holds addMembersButton or shareLinkButton, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
