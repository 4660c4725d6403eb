/*
 * Binds the loading placeholder for the speed-option row by finding three bare Views by id under
 * the root and keeping them alongside it. inflate builds the tree from the skeleton layout
 * resource and passes the root to bind. bind either returns a complete binding or throws an
 * exception naming the first id it could not find, so callers never receive a partial binding.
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

/**
 * Handles to the placeholder views of zenrilor_pay_speed_options_skeleton_layout. The fields are
 * plain Views, so any view type in the layout satisfies them.
 */
public final class ZenrilorPaySpeedOptionsSkeletonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View imageSkeleton;

  @NonNull
  public final View subtitleSkeleton;

  @NonNull
  public final View titleSkeleton;

  private ZenrilorPaySpeedOptionsSkeletonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imageSkeleton, @NonNull View subtitleSkeleton, @NonNull View titleSkeleton) {
    this.rootView = rootView;
    this.imageSkeleton = imageSkeleton;
    this.subtitleSkeleton = subtitleSkeleton;
    this.titleSkeleton = titleSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with a null parent, so the returned root is detached and has
   * no parent-derived layout params.
   */
  @NonNull
  public static ZenrilorPaySpeedOptionsSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, and attaching is left to the addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.zenrilor_pay_speed_options_skeleton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsSkeletonLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The order here is image, subtitle, then title. With imageSkeleton and titleSkeleton both
    // absent, the message names imageSkeleton alone.
    missingId: {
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

      // The root is cast only after every placeholder is found, so a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new ZenrilorPaySpeedOptionsSkeletonLayoutBinding((ConstraintLayout) rootView,
          imageSkeleton, subtitleSkeleton, titleSkeleton);
    }
    // id still holds the constant whose lookup failed, so its resource name pinpoints the absent
    // placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
