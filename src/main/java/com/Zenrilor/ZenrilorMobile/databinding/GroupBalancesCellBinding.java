/*
 * Binds a group balances cell whose root is a LinearLayout. inflate builds the tree from
 * R.layout.group_balances_cell and hands it to bind. bind finds four descendant views by ID and
 * stores them alongside the root. Lookups stop at the first absent view, in the order description,
 * the two disclosure icons, then userIcon, and only that one ID is reported.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class GroupBalancesCellBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the passed view to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final IconicsImageView disclosureIconLess;

  @NonNull
  public final IconicsImageView disclosureIconMore;

  @NonNull
  public final SWDraweeView userIcon;

  private GroupBalancesCellBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView description, @NonNull IconicsImageView disclosureIconLess,
      @NonNull IconicsImageView disclosureIconMore, @NonNull SWDraweeView userIcon) {
    this.rootView = rootView;
    this.description = description;
    this.disclosureIconLess = disclosureIconLess;
    this.disclosureIconMore = disclosureIconMore;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBalancesCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalancesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the root is added here
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.group_balances_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBalancesCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break lands on the throw with id set to the lookup that returned null. For example, if
    // only userIcon is absent, the first three lookups pass and the message names userIcon.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disclosureIconLess;
      IconicsImageView disclosureIconLess = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIconLess == null) {
        break missingId;
      }

      id = R.id.disclosureIconMore;
      IconicsImageView disclosureIconMore = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIconMore == null) {
        break missingId;
      }

      id = R.id.userIcon;
      SWDraweeView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a missing child is
      // reported before a wrong root type would be.
      return new GroupBalancesCellBinding((LinearLayout) rootView, description, disclosureIconLess,
          disclosureIconMore, userIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
