/*
 * Binds a half-sheet layout rooted in a ConstraintLayout, with an asset image, a header, content
 * text inside a content layout, a buttons layout and a dismiss icon. The root itself is also
 * exposed as halfSheetLayout. The inflate methods pass their tree to bind. bind looks up six
 * children in a fixed order, takes the root directly for halfSheetLayout, and throws naming the
 * first missing id.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class HalfSheetModuleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView asset;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IconicsImageView dismissButton;

  /**
   * Refers to the same ConstraintLayout that getRoot returns, so the two are interchangeable.
   */
  @NonNull
  public final ConstraintLayout halfSheetLayout;

  @NonNull
  public final MaterialTextView header;

  private HalfSheetModuleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView asset, @NonNull LinearLayout buttonsLayout,
      @NonNull MaterialTextView content, @NonNull LinearLayout contentLayout,
      @NonNull IconicsImageView dismissButton, @NonNull ConstraintLayout halfSheetLayout,
      @NonNull MaterialTextView header) {
    this.rootView = rootView;
    this.asset = asset;
    this.buttonsLayout = buttonsLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.halfSheetLayout = halfSheetLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HalfSheetModuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root's layout_ attributes unresolved until the caller
    // attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HalfSheetModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.half_sheet_module_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HalfSheetModuleLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.asset;
      SWDraweeView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The order of checks decides which id is reported. If both dismissButton and header are
      // absent, dismissButton is named because it is checked first.
      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below the root view. No
      // id is assigned for this step and it cannot fail, so id still holds dismissButton's value
      // until header replaces it.
      ConstraintLayout halfSheetLayout = (ConstraintLayout) rootView;

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as halfSheetLayout, and the cast needs
      // it to be a ConstraintLayout.
      return new HalfSheetModuleLayoutBinding((ConstraintLayout) rootView, asset, buttonsLayout,
          content, contentLayout, dismissButton, halfSheetLayout, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
