/*
 * Binds layout_view_full_image: a ConstraintLayout root with an image view, a progress bar and a
 * nested toolbar layout. inflate builds the tree and passes it to bind, which finds each child.
 * bind wraps the toolbar view in its own binding and throws, naming the first missing id, if a
 * lookup fails.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class LayoutViewFullImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView imageView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Holds the nested layout's binding rather than a raw View, so the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private LayoutViewFullImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView imageView, @NonNull ProgressBar loading,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, and attaching is done by hand; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutViewFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewFullImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      SWDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar root is found as a plain View first, so the missing-id check covers it like
      // the other children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarCustomTitleLayoutBinding.bind then resolves the nested layout's own views from that
      // root.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new LayoutViewFullImageBinding((ConstraintLayout) rootView, imageView, loading,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
