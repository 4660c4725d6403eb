/*
 * Binds the loading placeholder for the standard speed-option card. It finds container layouts and
 * plain placeholder Views by id and keeps them alongside the root. inflate creates the tree from
 * the skeleton layout resource and hands the root to bind. bind walks the ids in a fixed order,
 * takes one field straight from the root by cast, and throws naming the first id that is not
 * present. getRoot gives callers the ConstraintLayout to place on screen.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

/**
 * Handles to the placeholder views of zenrilor_pay_standard_speed_option_skeleton_layout. The
 * leaf placeholders are plain Views. standardSpeedOptionSkeletonLayout is the root itself.
 */
public final class ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the leaf placeholders, the three container fields keep concrete types. The layout must
   * declare a ConstraintLayout, a LinearLayout and a RelativeLayout at these ids, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout changeSpeedOptionSkeletonLayout;

  @NonNull
  public final LinearLayout fundingSourceDetailsSkeleton;

  @NonNull
  public final RelativeLayout fundingSourceDetailsSkeletonLayout;

  @NonNull
  public final View fundingSourceLastFourSkeleton;

  @NonNull
  public final View fundingSourceNameSkeleton;

  @NonNull
  public final View fundingSourceSkeletonImage;

  @NonNull
  public final View speedOptionSkeletonImage;

  @NonNull
  public final ConstraintLayout standardSpeedOptionSkeletonLayout;

  @NonNull
  public final View transferButtonSkeleton;

  private ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeSpeedOptionSkeletonLayout,
      @NonNull LinearLayout fundingSourceDetailsSkeleton,
      @NonNull RelativeLayout fundingSourceDetailsSkeletonLayout,
      @NonNull View fundingSourceLastFourSkeleton, @NonNull View fundingSourceNameSkeleton,
      @NonNull View fundingSourceSkeletonImage, @NonNull View speedOptionSkeletonImage,
      @NonNull ConstraintLayout standardSpeedOptionSkeletonLayout,
      @NonNull View transferButtonSkeleton) {
    this.rootView = rootView;
    this.changeSpeedOptionSkeletonLayout = changeSpeedOptionSkeletonLayout;
    this.fundingSourceDetailsSkeleton = fundingSourceDetailsSkeleton;
    this.fundingSourceDetailsSkeletonLayout = fundingSourceDetailsSkeletonLayout;
    this.fundingSourceLastFourSkeleton = fundingSourceLastFourSkeleton;
    this.fundingSourceNameSkeleton = fundingSourceNameSkeleton;
    this.fundingSourceSkeletonImage = fundingSourceSkeletonImage;
    this.speedOptionSkeletonImage = speedOptionSkeletonImage;
    this.standardSpeedOptionSkeletonLayout = standardSpeedOptionSkeletonLayout;
    this.transferButtonSkeleton = transferButtonSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full inflate with no parent and no attaching, so callers receive a detached root.
   */
  @NonNull
  public static ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here. Attaching is done below by
    // addView, which requires parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.zenrilor_pay_standard_speed_option_skeleton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Eight ids are searched, and standardSpeedOptionSkeletonLayout is not among them. If
    // fundingSourceNameSkeleton and transferButtonSkeleton are both gone, only
    // fundingSourceNameSkeleton appears in the message.
    missingId: {
      id = R.id.changeSpeedOptionSkeletonLayout;
      // The generic lookup casts to the declared local type. A view at this id that is not a
      // ConstraintLayout throws ClassCastException instead of reporting a missing view.
      ConstraintLayout changeSpeedOptionSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSpeedOptionSkeletonLayout == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsSkeleton;
      LinearLayout fundingSourceDetailsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetailsSkeleton == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsSkeletonLayout;
      RelativeLayout fundingSourceDetailsSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetailsSkeletonLayout == null) {
        break missingId;
      }

      id = R.id.fundingSourceLastFourSkeleton;
      View fundingSourceLastFourSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLastFourSkeleton == null) {
        break missingId;
      }

      id = R.id.fundingSourceNameSkeleton;
      View fundingSourceNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceNameSkeleton == null) {
        break missingId;
      }

      id = R.id.fundingSourceSkeletonImage;
      View fundingSourceSkeletonImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceSkeletonImage == null) {
        break missingId;
      }

      id = R.id.speedOptionSkeletonImage;
      View speedOptionSkeletonImage = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionSkeletonImage == null) {
        break missingId;
      }

      // Filled from the root rather than by id. The cast runs before transferButtonSkeleton is
      // looked up, so a root of the wrong type throws ClassCastException here first.
      ConstraintLayout standardSpeedOptionSkeletonLayout = (ConstraintLayout) rootView;

      id = R.id.transferButtonSkeleton;
      View transferButtonSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transferButtonSkeleton == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root is passed both as rootView and as
      // standardSpeedOptionSkeletonLayout, so both fields hold one instance.
      return new ZenrilorPayStandardSpeedOptionSkeletonLayoutBinding((ConstraintLayout) rootView,
          changeSpeedOptionSkeletonLayout, fundingSourceDetailsSkeleton, fundingSourceDetailsSkeletonLayout,
          fundingSourceLastFourSkeleton, fundingSourceNameSkeleton, fundingSourceSkeletonImage,
          speedOptionSkeletonImage, standardSpeedOptionSkeletonLayout, transferButtonSkeleton);
    }
    // id still holds the constant that failed, and its resource name identifies which placeholder
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
