/*
 * Binds toolbar_custom_title_with_shadow_layout to its MaterialToolbar root and title text, using
 * the same steps as ToolbarCustomTitleLayoutBinding. inflate creates the views, then bind checks
 * for the title and casts the root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarCustomTitleWithShadowLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarCustomTitleWithShadowLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomTitleWithShadowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomTitleWithShadowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the toolbar rather than parent. parent only provides
    // layout params, and attaching through addView needs it to be non-null.
    View root = inflater.inflate(R.layout.toolbar_custom_title_with_shadow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomTitleWithShadowLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // A missing titleLabel is the only way to reach the exception below.
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // toolbar and rootView end up as one object. The cast fails with ClassCastException if the
      // layout's root is not a MaterialToolbar.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      return new ToolbarCustomTitleWithShadowLayoutBinding((MaterialToolbar) rootView, titleLabel,
          toolbar);
    }
    // getResourceName turns the integer ID into the package-qualified name, for example
    // com.Zenrilor.ZenrilorMobile:id/titleLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
