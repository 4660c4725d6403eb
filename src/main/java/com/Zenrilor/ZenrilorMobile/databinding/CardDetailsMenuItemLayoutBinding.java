/*
 * Binds a menu-row layout whose root is a ConstraintLayout, exposing an icon frame, a label, an
 * icon image, an avatar, a subtitle and the root itself. Either inflate overload builds the row
 * unattached under an optional parent, adds it to that parent only on request, then calls bind.
 * bind looks up each required child by id in a fixed order and throws with the name of the first
 * one missing. root and getRoot both refer to the same inflated view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CardDetailsMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView menuIcon;

  /**
   * The same object as rootView; bind takes it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView splitRelationshipAvatar;

  @NonNull
  public final MaterialTextView subTitleLabel;

  private CardDetailsMenuItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout iconLayout, @NonNull MaterialTextView label,
      @NonNull ImageView menuIcon, @NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView splitRelationshipAvatar,
      @NonNull MaterialTextView subTitleLabel) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.label = label;
    this.menuIcon = menuIcon;
    this.root = root;
    this.splitRelationshipAvatar = splitRelationshipAvatar;
    this.subTitleLabel = subTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailsMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailsMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false leaves
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.card_details_menu_item_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView fails; the one-argument inflate
    // always passes null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailsMenuItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iconLayout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root is taken by cast because the child lookup searches only beneath rootView. The
      // cast runs after the first three lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once iconLayout, label and menuIcon have all been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.splitRelationshipAvatar;
      SimpleDraweeView splitRelationshipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (splitRelationshipAvatar == null) {
        break missingId;
      }

      id = R.id.subTitleLabel;
      MaterialTextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      return new CardDetailsMenuItemLayoutBinding((ConstraintLayout) rootView, iconLayout, label,
          menuIcon, root, splitRelationshipAvatar, subTitleLabel);
    }
    // Example: if only subTitleLabel is absent, every earlier id was overwritten, so id holds
    // R.id.subTitleLabel and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
