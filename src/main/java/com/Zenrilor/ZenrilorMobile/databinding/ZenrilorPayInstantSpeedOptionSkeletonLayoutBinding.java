/*
 * Binds the placeholder views of the instant-speed skeleton layout to typed final fields, so
 * callers can reach each one without their own id lookups. Callers either inflate the layout
 * resource, which hands its root to bind, or call bind on a view they already hold. bind looks up
 * each child id in a fixed order and calls the private constructor only after every lookup has
 * returned a view. The first id that is not found stops binding with a NullPointerException that
 * names that resource.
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

public final class ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding implements ViewBinding {
  /**
   * This is the view bind received, so getRoot returns the same object that
   * instantSpeedOptionSkeletonLayout holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * This field is not found by id: bind fills it by casting the root view, so it and getRoot refer
   * to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout instantSpeedOptionSkeletonLayout;

  @NonNull
  public final View speedOptionFeeLabelSkeleton;

  @NonNull
  public final View speedOptionFeeSkeleton;

  @NonNull
  public final View speedOptionSkeletonImage;

  @NonNull
  public final View transferButtonSkeleton;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every view argument against null.
   */
  private ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeSpeedOptionSkeletonLayout,
      @NonNull LinearLayout fundingSourceDetailsSkeleton,
      @NonNull RelativeLayout fundingSourceDetailsSkeletonLayout,
      @NonNull View fundingSourceLastFourSkeleton, @NonNull View fundingSourceNameSkeleton,
      @NonNull View fundingSourceSkeletonImage,
      @NonNull ConstraintLayout instantSpeedOptionSkeletonLayout,
      @NonNull View speedOptionFeeLabelSkeleton, @NonNull View speedOptionFeeSkeleton,
      @NonNull View speedOptionSkeletonImage, @NonNull View transferButtonSkeleton) {
    this.rootView = rootView;
    this.changeSpeedOptionSkeletonLayout = changeSpeedOptionSkeletonLayout;
    this.fundingSourceDetailsSkeleton = fundingSourceDetailsSkeleton;
    this.fundingSourceDetailsSkeletonLayout = fundingSourceDetailsSkeletonLayout;
    this.fundingSourceLastFourSkeleton = fundingSourceLastFourSkeleton;
    this.fundingSourceNameSkeleton = fundingSourceNameSkeleton;
    this.fundingSourceSkeletonImage = fundingSourceSkeletonImage;
    this.instantSpeedOptionSkeletonLayout = instantSpeedOptionSkeletonLayout;
    this.speedOptionFeeLabelSkeleton = speedOptionFeeLabelSkeleton;
    this.speedOptionFeeSkeleton = speedOptionFeeSkeleton;
    this.speedOptionSkeletonImage = speedOptionSkeletonImage;
    this.transferButtonSkeleton = transferButtonSkeleton;
  }

  /**
   * The return type is ConstraintLayout because bind casts the root to that type, so a root of any
   * other class never reaches this point.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so it gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root, which is the view bind needs.
    View root = inflater.inflate(R.layout.zenrilor_pay_instant_speed_option_skeleton_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The findChildViewById calls are generic, so each declared local type acts as an unchecked
   * cast, and a view of the wrong class under an id throws ClassCastException at that assignment.
   */
  @NonNull
  public static ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // A null lookup breaks out of this labeled block to the error path below, so the return at its
    // end is reached only if all ten lookups succeed.
    missingId: {
      id = R.id.changeSpeedOptionSkeletonLayout;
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

      // The root itself fills this field, so id is not updated here; a root that is not a
      // ConstraintLayout throws ClassCastException, but only after the six earlier lookups have
      // passed.
      ConstraintLayout instantSpeedOptionSkeletonLayout = (ConstraintLayout) rootView;

      id = R.id.speedOptionFeeLabelSkeleton;
      View speedOptionFeeLabelSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionFeeLabelSkeleton == null) {
        break missingId;
      }

      id = R.id.speedOptionFeeSkeleton;
      View speedOptionFeeSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionFeeSkeleton == null) {
        break missingId;
      }

      id = R.id.speedOptionSkeletonImage;
      View speedOptionSkeletonImage = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionSkeletonImage == null) {
        break missingId;
      }

      id = R.id.transferButtonSkeleton;
      View transferButtonSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transferButtonSkeleton == null) {
        break missingId;
      }

      return new ZenrilorPayInstantSpeedOptionSkeletonLayoutBinding((ConstraintLayout) rootView,
          changeSpeedOptionSkeletonLayout, fundingSourceDetailsSkeleton,
          fundingSourceDetailsSkeletonLayout, fundingSourceLastFourSkeleton,
          fundingSourceNameSkeleton, fundingSourceSkeletonImage, instantSpeedOptionSkeletonLayout,
          speedOptionFeeLabelSkeleton, speedOptionFeeSkeleton, speedOptionSkeletonImage,
          transferButtonSkeleton);
    }
    // id still holds the value set just before the failing lookup, so only the first missing view
    // is named. For example, if fundingSourceNameSkeleton is absent, the four lookups before it
    // pass and the name of R.id.fundingSourceNameSkeleton is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception rather than as a null return, so a caller holding a
    // binding can rely on every field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
