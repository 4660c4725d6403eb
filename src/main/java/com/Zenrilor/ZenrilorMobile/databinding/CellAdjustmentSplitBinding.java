/*
 * Holds typed references to the five views of the cell_adjustment_split layout: an editable field,
 * an avatar view and three Material text views. Callers get an instance from inflate, which
 * creates the layout, or from bind, which wraps one already inflated. Both paths end in bind's
 * lookups, so construction fails rather than yield a holder with a null field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellAdjustmentSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText adjustmentView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView owedAmountText;

  @NonNull
  public final MaterialTextView plusText;

  private CellAdjustmentSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText adjustmentView, @NonNull SWDraweeView avatarImage,
      @NonNull MaterialTextView nameText, @NonNull MaterialTextView owedAmountText,
      @NonNull MaterialTextView plusText) {
    this.rootView = rootView;
    this.adjustmentView = adjustmentView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.owedAmountText = owedAmountText;
    this.plusText = plusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAdjustmentSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAdjustmentSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout parameters come from it, even when the view
    // is not attached here.
    View root = inflater.inflate(R.layout.cell_adjustment_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAdjustmentSplitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in declaration order, so the first absent view decides the message. With
    // nameText and plusText both missing, id holds nameText's ID at the break and plusText is
    // never searched.
    missingId: {
      id = R.id.adjustmentView;
      EditText adjustmentView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.owedAmountText;
      MaterialTextView owedAmountText = ViewBindings.findChildViewById(rootView, id);
      if (owedAmountText == null) {
        break missingId;
      }

      id = R.id.plusText;
      MaterialTextView plusText = ViewBindings.findChildViewById(rootView, id);
      if (plusText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast expects a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new CellAdjustmentSplitBinding((ConstraintLayout) rootView, adjustmentView, avatarImage,
          nameText, owedAmountText, plusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so bind keeps its @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
