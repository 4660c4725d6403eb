/*
 * Binds a settings row with an iconics image, a label and a detail text inside a ConstraintLayout
 * root. inflate builds the row and passes its root to bind. bind resolves the three views by id in
 * a fixed order and returns a binding only when all three are present; otherwise it throws at the
 * first one that is missing.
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
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class CellGroupSettingsIconDetailButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final IconicsImageView icon;

  @NonNull
  public final MaterialTextView label;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private CellGroupSettingsIconDetailButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView detailText, @NonNull IconicsImageView icon,
      @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsIconDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsIconDetailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns this row rather than the parent. If
    // attachToParent is true, the row is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_group_settings_icon_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsIconDetailButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is detailText, icon, label. If detailText is absent, the block exits at once with id
    // equal to R.id.detailText and neither icon nor label is searched.
    missingId: {
      id = R.id.detailText;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.icon;
      IconicsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // rather than the missing-view exception.
      return new CellGroupSettingsIconDetailButtonBinding((ConstraintLayout) rootView, detailText,
          icon, label);
    }
    // Turns the stored id into its resource name for the message; the exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
