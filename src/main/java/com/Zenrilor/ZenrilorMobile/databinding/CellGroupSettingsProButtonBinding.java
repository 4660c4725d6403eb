/*
 * Binds the views of the cell_group_settings_pro_button layout. inflate builds the view tree and
 * hands it to bind. bind looks up four required children by ID and wraps them together with the
 * root ConstraintLayout. Callers reach the views through the public final fields, none of which is
 * null after a successful bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellGroupSettingsProButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView microCard;

  private CellGroupSettingsProButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView detail, @NonNull ImageView icon, @NonNull MaterialTextView label,
      @NonNull ImageView microCard) {
    this.rootView = rootView;
    this.detail = detail;
    this.icon = icon;
    this.label = label;
    this.microCard = microCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsProButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsProButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent only supplies layout params. Attaching is
    // done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_group_settings_pro_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsProButtonBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it still names the view that failed. The
    // message then reports it. Lookups run in field order, so if both icon and label are missing,
    // the message names icon.
    int id;
    missingId: {
      id = R.id.detail;
      MaterialTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.microCard;
      ImageView microCard = ViewBindings.findChildViewById(rootView, id);
      if (microCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CellGroupSettingsProButtonBinding((ConstraintLayout) rootView, detail, icon, label,
          microCard);
    }
    // getResourceName turns the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
