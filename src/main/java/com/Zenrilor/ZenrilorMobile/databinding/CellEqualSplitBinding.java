/*
 * Binds the cell_equal_split layout and exposes its avatar, check box and name text as fields.
 * inflate creates the view tree, and bind finds each child by ID, failing with the resource name
 * of the first one not found. The holder keeps no state beyond these references.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class CellEqualSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialTextView nameText;

  private CellEqualSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatarImage, @NonNull MaterialCheckBox checkBox,
      @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkBox = checkBox;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEqualSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form suits callers without a container. Layout attributes on the root
    // are not applied, and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEqualSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_equal_split, parent, false);
    // attachToParent is honoured by addView after inflation, not by the inflater, so bind always
    // receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEqualSplitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before every lookup, so on a break it names the view that failed. If only
    // checkBox is absent, the avatar lookup succeeds, id becomes checkBox's ID, and that ID is
    // reported.
    missingId: {
      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CellEqualSplitBinding((ConstraintLayout) rootView, avatarImage, checkBox,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message lets a failure be matched to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
