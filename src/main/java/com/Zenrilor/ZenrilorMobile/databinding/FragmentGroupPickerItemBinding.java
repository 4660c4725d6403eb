/*
 * Binds one group picker row, a LinearLayout root holding an image and a name text, by looking
 * both views up by id. If either view is absent, it throws a NullPointerException naming the first
 * missing one, with the image checked before the name.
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

public final class FragmentGroupPickerItemBinding implements ViewBinding {
  /**
   * Unlike the fragment bindings here, the root is a LinearLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView itemImage;

  @NonNull
  public final MaterialTextView itemName;

  private FragmentGroupPickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView itemImage, @NonNull MaterialTextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment; a true attachToParent in
    // the other overload needs a non-null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.itemImage;
      SWDraweeView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      MaterialTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new FragmentGroupPickerItemBinding((LinearLayout) rootView, itemImage, itemName);
    }
    // If itemImage is missing, the name lookup never runs, and the message names the
    // package:id/itemImage resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
