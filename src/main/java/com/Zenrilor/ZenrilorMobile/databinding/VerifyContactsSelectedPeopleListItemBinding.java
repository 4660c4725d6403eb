/*
 * Binds verify_contacts_selected_people_list_item, a layout with a RelativeLayout root, to typed
 * final fields for nine child views. inflate builds the tree and hands it to bind, and bind can
 * also be used on a tree created elsewhere. bind finds the nine children by ID in a fixed order
 * and builds an instance only when all of them exist. The root is cast rather than looked up, and
 * no public field refers to it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.InternationalNumberTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class VerifyContactsSelectedPeopleListItemBinding implements ViewBinding {
  /**
   * No public field aliases the root, so getRoot() is the only way to reach it from this binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SWDraweeView almostMemberImage;

  @NonNull
  public final FrameLayout almostMemberImageLayout;

  /**
   * Bound from the ID almost_member_layout, the only snake_case ID in this layout, so this field's
   * name differs from its ID's name.
   */
  @NonNull
  public final LinearLayout almostMemberLayout;

  @NonNull
  public final MaterialTextView almostMemberName;

  /**
   * Typed as InternationalNumberTextView; a view with this ID of another class fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final InternationalNumberTextView almostMemberPhoneNumber;

  @NonNull
  public final MaterialTextView editAlmostMember;

  @NonNull
  public final AppCompatImageView noImageIcon;

  @NonNull
  public final IconicsImageView removeAlmostMember;

  @NonNull
  public final LinearLayout removeAlmostMemberLayout;

  private VerifyContactsSelectedPeopleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SWDraweeView almostMemberImage, @NonNull FrameLayout almostMemberImageLayout,
      @NonNull LinearLayout almostMemberLayout, @NonNull MaterialTextView almostMemberName,
      @NonNull InternationalNumberTextView almostMemberPhoneNumber,
      @NonNull MaterialTextView editAlmostMember, @NonNull AppCompatImageView noImageIcon,
      @NonNull IconicsImageView removeAlmostMember,
      @NonNull LinearLayout removeAlmostMemberLayout) {
    this.rootView = rootView;
    this.almostMemberImage = almostMemberImage;
    this.almostMemberImageLayout = almostMemberImageLayout;
    this.almostMemberLayout = almostMemberLayout;
    this.almostMemberName = almostMemberName;
    this.almostMemberPhoneNumber = almostMemberPhoneNumber;
    this.editAlmostMember = editAlmostMember;
    this.noImageIcon = noImageIcon;
    this.removeAlmostMember = removeAlmostMember;
    this.removeAlmostMemberLayout = removeAlmostMemberLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyContactsSelectedPeopleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyContactsSelectedPeopleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, which needs a non-null parent when
    // attachToParent is true; the parent is still passed so the root's layout params are built
    // from it.
    View root = inflater.inflate(R.layout.verify_contacts_selected_people_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A tree lacking any of the nine IDs makes this throw, so callers get either a complete
    // binding or an exception.
    return bind(root);
  }

  @NonNull
  public static VerifyContactsSelectedPeopleListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so the break leaves the first missing ID in this
    // order. For example, if both almostMemberImage and noImageIcon are absent, only
    // almostMemberImage is reported.
    missingId: {
      id = R.id.almostMemberImage;
      SWDraweeView almostMemberImage = ViewBindings.findChildViewById(rootView, id);
      if (almostMemberImage == null) {
        break missingId;
      }

      id = R.id.almostMemberImageLayout;
      FrameLayout almostMemberImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (almostMemberImageLayout == null) {
        break missingId;
      }

      id = R.id.almost_member_layout;
      LinearLayout almostMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (almostMemberLayout == null) {
        break missingId;
      }

      id = R.id.almostMemberName;
      MaterialTextView almostMemberName = ViewBindings.findChildViewById(rootView, id);
      if (almostMemberName == null) {
        break missingId;
      }

      id = R.id.almostMemberPhoneNumber;
      InternationalNumberTextView almostMemberPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (almostMemberPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editAlmostMember;
      MaterialTextView editAlmostMember = ViewBindings.findChildViewById(rootView, id);
      if (editAlmostMember == null) {
        break missingId;
      }

      id = R.id.noImageIcon;
      AppCompatImageView noImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (noImageIcon == null) {
        break missingId;
      }

      id = R.id.removeAlmostMember;
      IconicsImageView removeAlmostMember = ViewBindings.findChildViewById(rootView, id);
      if (removeAlmostMember == null) {
        break missingId;
      }

      id = R.id.removeAlmostMemberLayout;
      LinearLayout removeAlmostMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeAlmostMemberLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes last, after all lookups; a root of another class throws
      // ClassCastException here rather than the missing-ID error.
      return new VerifyContactsSelectedPeopleListItemBinding((RelativeLayout) rootView,
          almostMemberImage, almostMemberImageLayout, almostMemberLayout, almostMemberName,
          almostMemberPhoneNumber, editAlmostMember, noImageIcon, removeAlmostMember,
          removeAlmostMemberLayout);
    }
    // Reached only by a break; the message holds the resource name of the first ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
