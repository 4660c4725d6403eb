/*
 * Binds a loading placeholder item: a shimmer container holding three skeleton views. inflate
 * creates the tree and passes its root to bind. bind first casts the root, then requires each
 * skeleton in turn, and throws naming the first absent id.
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
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for zenrilor_top_up_settings_fs_loading_item. The root is a ShimmerFrameLayout that
 * also serves as fsLoadingAnimLayout, with three skeleton views inside it.
 */
public final class ZenrilorTopUpSettingsFsLoadingItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout fsLoadingAnimLayout;

  /**
   * The skeletons are typed as plain View, so any view class under these ids is accepted without a
   * cast failure.
   */
  @NonNull
  public final View imageSkeleton;

  @NonNull
  public final View subtitleSkeleton;

  @NonNull
  public final View titleSkeleton;

  private ZenrilorTopUpSettingsFsLoadingItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout fsLoadingAnimLayout, @NonNull View imageSkeleton,
      @NonNull View subtitleSkeleton, @NonNull View titleSkeleton) {
    this.rootView = rootView;
    this.fsLoadingAnimLayout = fsLoadingAnimLayout;
    this.imageSkeleton = imageSkeleton;
    this.subtitleSkeleton = subtitleSkeleton;
    this.titleSkeleton = titleSkeleton;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTopUpSettingsFsLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the root's own layout params
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTopUpSettingsFsLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached because attaching through the inflater would return the parent rather than
    // this root. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.zenrilor_top_up_settings_fs_loading_item, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTopUpSettingsFsLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any id is set. A root that is not a ShimmerFrameLayout throws
      // ClassCastException before any skeleton is checked, and no break can happen until id holds
      // R.id.imageSkeleton.
      ShimmerFrameLayout fsLoadingAnimLayout = (ShimmerFrameLayout) rootView;

      id = R.id.imageSkeleton;
      View imageSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (imageSkeleton == null) {
        break missingId;
      }

      id = R.id.subtitleSkeleton;
      View subtitleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSkeleton == null) {
        break missingId;
      }

      id = R.id.titleSkeleton;
      View titleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (titleSkeleton == null) {
        break missingId;
      }

      return new ZenrilorTopUpSettingsFsLoadingItemBinding((ShimmerFrameLayout) rootView,
          fsLoadingAnimLayout, imageSkeleton, subtitleSkeleton, titleSkeleton);
    }
    // Reached only through a break, so id holds the first missing skeleton's id, for example
    // R.id.subtitleSkeleton when that is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
