/*
 * Holds references to the views of the cell_percent_split layout under a ConstraintLayout root: an
 * editable amount field, an avatar, and text views for a name, an owed amount and a percent.
 * Creation goes through inflate, which reads the layout, may attach it to a parent, and then
 * delegates to bind. bind fetches the five children by id one after another and constructs the
 * binding only once all of them are non-null. Otherwise it throws, naming the first id it could
 * not resolve.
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

public final class CellPercentSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child typed as an input widget. The other four are an avatar image and display-only
   * text views.
   */
  @NonNull
  public final EditText amountView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView owedAmountText;

  @NonNull
  public final MaterialTextView percentText;

  private CellPercentSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull SWDraweeView avatarImage,
      @NonNull MaterialTextView nameText, @NonNull MaterialTextView owedAmountText,
      @NonNull MaterialTextView percentText) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.owedAmountText = owedAmountText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPercentSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPercentSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that addView decides attachment. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_percent_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPercentSplitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name and stop at the first miss. For example, with
    // amountView, avatarImage and nameText present but owedAmountText absent, id is
    // R.id.owedAmountText at the break and percentText is never looked up.
    missingId: {
      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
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

      id = R.id.percentText;
      MaterialTextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      return new CellPercentSplitBinding((ConstraintLayout) rootView, amountView, avatarImage,
          nameText, owedAmountText, percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
