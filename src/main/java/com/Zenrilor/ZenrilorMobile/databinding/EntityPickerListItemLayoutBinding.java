/*
 * Binds one entity picker row showing an image, a title and a description. inflate builds
 * entity_picker_list_item_layout, optionally attaches it, and hands its root to bind. bind
 * resolves the three children in order and either returns a complete binding or throws naming the
 * first absent id.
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

public final class EntityPickerListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView entityImage;

  @NonNull
  public final MaterialTextView entityTitle;

  @NonNull
  public final MaterialTextView entityDescription;

  private EntityPickerListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView entityImage, @NonNull MaterialTextView entityTitle,
      @NonNull MaterialTextView entityDescription) {
    this.rootView = rootView;
    this.entityImage = entityImage;
    this.entityTitle = entityTitle;
    this.entityDescription = entityDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_picker_list_item_layout, parent, false);
    // With attachToParent true, a null parent would reach addView on null, so callers passing true
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // entityImage is checked before entityTitle, then entityDescription. The first missing one
    // stays in id and is named in the exception below.
    missingId: {
      id = R.id.entityImage;
      // If a view with this id exists but is not an SWDraweeView, the cast in findChildViewById
      // fails with ClassCastException instead of taking the missing-view path.
      SWDraweeView entityImage = ViewBindings.findChildViewById(rootView, id);
      if (entityImage == null) {
        break missingId;
      }

      id = R.id.entityTitle;
      MaterialTextView entityTitle = ViewBindings.findChildViewById(rootView, id);
      if (entityTitle == null) {
        break missingId;
      }

      id = R.id.entityDescription;
      MaterialTextView entityDescription = ViewBindings.findChildViewById(rootView, id);
      if (entityDescription == null) {
        break missingId;
      }

      return new EntityPickerListItemLayoutBinding((LinearLayout) rootView, entityImage,
          entityTitle, entityDescription);
    }
    // getResourceName turns the numeric id into a readable name such as
    // com.Zenrilor.ZenrilorMobile:id/entityTitle, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
