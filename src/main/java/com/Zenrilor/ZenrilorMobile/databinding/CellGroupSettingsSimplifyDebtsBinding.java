/*
 * Wraps the simplify-debts settings cell layout and gives typed references to its icon, toggle and
 * two text views. Either inflate overload inflates the layout and then calls bind. bind can also
 * be called directly on an existing root. It checks every child by id in a fixed order and builds
 * the instance only when all four are present, so none of the public final fields is ever null.
 * The root must be a ConstraintLayout.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class CellGroupSettingsSimplifyDebtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwitchMaterial simplifyDebtsToggle;

  @NonNull
  public final MaterialTextView simplifyText;

  @NonNull
  public final MaterialTextView titleLabel;

  private CellGroupSettingsSimplifyDebtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull SwitchMaterial simplifyDebtsToggle,
      @NonNull MaterialTextView simplifyText, @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.simplifyDebtsToggle = simplifyDebtsToggle;
    this.simplifyText = simplifyText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsSimplifyDebtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsSimplifyDebtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_group_settings_simplify_debts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsSimplifyDebtsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order icon, simplifyDebtsToggle, simplifyText, titleLabel. If both
    // simplifyDebtsToggle and titleLabel are missing, the break happens at the toggle, and only
    // its id is named.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsToggle;
      SwitchMaterial simplifyDebtsToggle = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsToggle == null) {
        break missingId;
      }

      id = R.id.simplifyText;
      MaterialTextView simplifyText = ViewBindings.findChildViewById(rootView, id);
      if (simplifyText == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new CellGroupSettingsSimplifyDebtsBinding((ConstraintLayout) rootView, icon,
          simplifyDebtsToggle, simplifyText, titleLabel);
    }
    // The id left from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
