/*
 * Binds the contact_detail_item_layout, a LinearLayout root holding an image icon and an info text
 * view. inflate builds the tree from the layout resource and passes its root to bind. bind looks
 * up icon, then info, and throws a NullPointerException naming whichever is missing first. The
 * contactDetailLayout field is not a separate child: bind takes it from the root view itself.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Exposes the root twice, once privately for getRoot() and once as the public contactDetailLayout
 * field; both refer to the same LinearLayout.
 */
public final class ContactDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, not a descendant of it, so changes made through this field apply to
   * the whole item.
   */
  @NonNull
  public final LinearLayout contactDetailLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView info;

  private ContactDetailItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactDetailLayout, @NonNull ImageView icon,
      @NonNull MaterialTextView info) {
    this.rootView = rootView;
    this.contactDetailLayout = contactDetailLayout;
    this.icon = icon;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_detail_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailItemLayoutBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      // The root is cast, not looked up by ID, so this step cannot take the missing-view path; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout contactDetailLayout = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The same root object fills both the rootView and contactDetailLayout parameters.
      return new ContactDetailItemLayoutBinding((LinearLayout) rootView, contactDetailLayout, icon,
          info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
