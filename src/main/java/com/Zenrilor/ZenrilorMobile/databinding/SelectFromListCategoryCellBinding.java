/*
 * Gives typed access to select_from_list_category_cell: a LinearLayout root holding an
 * SWDraweeView image and a name text view. Inflation creates the tree and passes it to bind. bind
 * looks up categoryImage, then nameText, and either returns a holder with both views or throws
 * NullPointerException naming the first one missing.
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

public final class SelectFromListCategoryCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the app's own SWDraweeView type, so the layout must declare that class for
   * this ID. If the declared type does not match, findChildViewById throws ClassCastException
   * instead of returning null.
   */
  @NonNull
  public final SWDraweeView categoryImage;

  @NonNull
  public final MaterialTextView nameText;

  private SelectFromListCategoryCellBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView categoryImage, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFromListCategoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFromListCategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_from_list_category_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFromListCategoryCellBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the name, so if both are missing, the message names
    // categoryImage.
    missingId: {
      id = R.id.categoryImage;
      SWDraweeView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new SelectFromListCategoryCellBinding((LinearLayout) rootView, categoryImage,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
