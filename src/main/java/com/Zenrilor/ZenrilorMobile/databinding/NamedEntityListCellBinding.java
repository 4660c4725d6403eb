/*
 * Binds the named entity list cell layout: a RelativeLayout root with an avatar image of type
 * SWDraweeView and two text views, an info line and a name. Inflation always passes through bind,
 * which finds avatarImage, infoTextView and nameText in that order. If one is missing, bind throws
 * a NullPointerException naming the first missing id, so each field of a built instance is
 * non-null.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class NamedEntityListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialTextView infoTextView;

  @NonNull
  public final MaterialTextView nameText;

  private NamedEntityListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull SWDraweeView avatarImage, @NonNull MaterialTextView infoTextView,
      @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.infoTextView = infoTextView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NamedEntityListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NamedEntityListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true the root is added to parent
    // here, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.named_entity_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NamedEntityListCellBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips to the throw, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      MaterialTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new NamedEntityListCellBinding((RelativeLayout) rootView, avatarImage, infoTextView,
          nameText);
    }
    // Resolves the missing id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
