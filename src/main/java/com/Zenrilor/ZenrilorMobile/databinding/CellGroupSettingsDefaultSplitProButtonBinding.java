/*
 * Binds a settings row whose ConstraintLayout root holds an icon image, a label, a detail text and
 * a second label called proLabel. inflate builds the row and passes it to bind. bind finds the
 * four views by id and returns a binding only if all four exist; otherwise it throws, naming the
 * first one that is missing.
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

public final class CellGroupSettingsDefaultSplitProButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialTextView proLabel;

  /**
   * Reached only from bind, after each of the four lookups has succeeded.
   */
  private CellGroupSettingsDefaultSplitProButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView detail, @NonNull ImageView icon, @NonNull MaterialTextView label,
      @NonNull MaterialTextView proLabel) {
    this.rootView = rootView;
    this.detail = detail;
    this.icon = icon;
    this.label = label;
    this.proLabel = proLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsDefaultSplitProButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsDefaultSplitProButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row itself; parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.cell_group_settings_default_split_pro_button, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsDefaultSplitProButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order detail, icon, label, proLabel. If label is missing, detail and icon
    // are found, id is left as R.id.label, and proLabel is never searched.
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

      id = R.id.proLabel;
      MaterialTextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row with another root type throws
      // ClassCastException here.
      return new CellGroupSettingsDefaultSplitProButtonBinding((ConstraintLayout) rootView, detail,
          icon, label, proLabel);
    }
    // Reports the resource name of the first absent view, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
