/*
 * Wraps the select_people_wizard_list_item layout so callers get its RelativeLayout root and four
 * child views as typed final fields, with no repeated lookups. Callers can inflate the layout
 * through either inflate overload, and both end in bind. They can also call bind directly on a
 * view they already hold. bind resolves each required child by ID in a fixed order and throws at
 * the first missing ID, so a constructed binding has all four fields set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SelectPeopleWizardListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final IconicsImageView checkMark;

  @NonNull
  public final MaterialTextView infoTextView;

  @NonNull
  public final MaterialTextView nameText;

  private SelectPeopleWizardListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SWDraweeView avatarImage, @NonNull IconicsImageView checkMark,
      @NonNull MaterialTextView infoTextView, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkMark = checkMark;
    this.infoTextView = infoTextView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPeopleWizardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the inflater cannot build layout params for
    // the root and any size attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPeopleWizardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, and attaching is done by hand afterwards, so the
    // returned view is the layout root rather than the parent, which bind needs; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.select_people_wizard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPeopleWizardListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error path with id still
    // holding the ID that was not found; for example, if checkMark is absent, id is R.id.checkMark
    // when the block is left.
    missingId: {
      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkMark;
      IconicsImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      MaterialTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new SelectPeopleWizardListItemBinding((RelativeLayout) rootView, avatarImage, checkMark,
          infoTextView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
