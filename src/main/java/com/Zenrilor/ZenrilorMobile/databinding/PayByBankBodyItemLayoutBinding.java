/*
 * Holds typed references to the image and text views of pay_by_bank_body_item_layout, and exposes
 * the ConstraintLayout root both through getRoot and as itemLayout. Callers either inflate a new
 * tree or pass an existing one to bind. Both paths go through bind's checks, and bind alone calls
 * the private constructor, so a binding exists only when every required child was found.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankBodyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView itemAsset;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * This is the same object as rootView. findChildViewById only searches below the root, so the
   * root's own id is taken by casting.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  private PayByBankBodyItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView itemAsset, @NonNull MaterialTextView itemDescription,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.itemAsset = itemAsset;
    this.itemDescription = itemDescription;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankBodyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankBodyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attachToRoot false gives the root the parent's layout params but
    // returns the item itself. Adding it by hand afterwards gives the same tree as attaching
    // during inflation. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.pay_by_bank_body_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankBodyItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Views are checked in the order itemAsset, then itemDescription. If both are missing, the
    // exception names itemAsset, because the first null breaks out and itemDescription is never
    // tried.
    missingId: {
      id = R.id.itemAsset;
      SimpleDraweeView itemAsset = ViewBindings.findChildViewById(rootView, id);
      if (itemAsset == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. That can only
      // happen after both lookups have succeeded.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new PayByBankBodyItemLayoutBinding((ConstraintLayout) rootView, itemAsset,
          itemDescription, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
