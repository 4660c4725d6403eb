/*
 * Wraps the ghost group item layout in a typed holder. inflate builds the tree from
 * R.layout.ghost_group_item_layout, optionally adds it to a parent, then calls bind. bind looks up
 * the button, avatar, content layout, details layout and title below the root, reuses the root as
 * the wrapper field, and throws on the first missing view. The result keeps final references to
 * the bound views.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GhostGroupItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addGroupButton;

  /**
   * Avatar view of the app's own SWDraweeView type, found by R.id.avatarView; a view of another
   * type under that id fails the cast.
   */
  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Same object as rootView; bind takes it from the root instead of a lookup.
   */
  @NonNull
  public final LinearLayout ghostGroupWrapperView;

  /**
   * Text view found by R.id.title; it is the last lookup in bind.
   */
  @NonNull
  public final MaterialTextView title;

  private GhostGroupItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addGroupButton, @NonNull SWDraweeView avatarView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout ghostGroupWrapperView, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.addGroupButton = addGroupButton;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.ghostGroupWrapperView = ghostGroupWrapperView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GhostGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GhostGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params at this step; attachToParent true with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.ghost_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GhostGroupItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in the order button, avatar, content layout, details layout, then title; only
      // the first absent one is ever reported.
      id = R.id.addGroupButton;
      MaterialButton addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Example: if both contentLayout and title are absent, the break happens here with id set to
      // R.id.contentLayout, and the title is never searched.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // Reuses the root rather than looking it up; a non-LinearLayout root throws
      // ClassCastException, not the missing-view exception.
      LinearLayout ghostGroupWrapperView = (LinearLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new GhostGroupItemLayoutBinding((LinearLayout) rootView, addGroupButton, avatarView,
          contentLayout, detailsLayout, ghostGroupWrapperView, title);
    }
    // id still holds the lookup that returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
