/*
 * Holds typed references for toolbar_custom_title_layout: the MaterialToolbar root and its
 * titleLabel text. inflate creates the views and delegates to bind, which requires the title and
 * casts the root.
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

/**
 * Binding for toolbar_custom_title_layout. ZenrilorWalletScreenBinding binds it as an include, so
 * titleLabel is required there too.
 */
public final class ToolbarCustomTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarCustomTitleLayoutBinding(@NonNull MaterialToolbar rootView,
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
  public static ToolbarCustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the toolbar even when parent is given. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_custom_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomTitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // titleLabel is the only required child. When ZenrilorWalletScreenBinding calls bind,
      // rootView is the view it found under R.id.toolbar.
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root must itself be a MaterialToolbar. Any other root type throws ClassCastException
      // here, after the title check has passed.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      return new ToolbarCustomTitleLayoutBinding((MaterialToolbar) rootView, titleLabel, toolbar);
    }
    // Only R.id.titleLabel can reach this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
