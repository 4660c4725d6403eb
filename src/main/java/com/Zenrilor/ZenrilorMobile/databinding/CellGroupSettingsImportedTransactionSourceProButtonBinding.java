/*
 * Binds a settings row with a ConstraintLayout root holding a label, a proLabel text, an
 * autoSplitText text and a LinearLayout container. inflate builds the row and passes it to bind.
 * bind finds all four views by id and returns a binding only when none is missing; otherwise it
 * throws, naming the first missing id. The container is exposed as a plain LinearLayout, so
 * callers can add or remove its children at run time.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellGroupSettingsImportedTransactionSourceProButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView autoSplitText;

  /**
   * A container typed as LinearLayout; its children are not bound here, so any views placed in it
   * are tracked by whoever adds them.
   */
  @NonNull
  public final LinearLayout itsListLayout;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialTextView proLabel;

  private CellGroupSettingsImportedTransactionSourceProButtonBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView autoSplitText,
      @NonNull LinearLayout itsListLayout, @NonNull MaterialTextView label,
      @NonNull MaterialTextView proLabel) {
    this.rootView = rootView;
    this.autoSplitText = autoSplitText;
    this.itsListLayout = itsListLayout;
    this.label = label;
    this.proLabel = proLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsImportedTransactionSourceProButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsImportedTransactionSourceProButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the row's own root; parent is used only
    // for layout parameters at this point.
    View root = inflater.inflate(R.layout.cell_group_settings_imported_transaction_source_pro_button, parent, false);
    // A null parent with attachToParent true makes this addView call fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsImportedTransactionSourceProButtonBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order autoSplitText, itsListLayout, label, proLabel. For example, if only
    // proLabel is missing, the first three succeed and the block exits with id equal to
    // R.id.proLabel.
    missingId: {
      id = R.id.autoSplitText;
      MaterialTextView autoSplitText = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitText == null) {
        break missingId;
      }

      id = R.id.itsListLayout;
      LinearLayout itsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (itsListLayout == null) {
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

      // Reached only when all four views exist; the root must be a ConstraintLayout for the cast.
      return new CellGroupSettingsImportedTransactionSourceProButtonBinding(
          (ConstraintLayout) rootView, autoSplitText, itsListLayout, label, proLabel);
    }
    // The message gives the resource name of the first missing view, for example one ending in
    // id/itsListLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
