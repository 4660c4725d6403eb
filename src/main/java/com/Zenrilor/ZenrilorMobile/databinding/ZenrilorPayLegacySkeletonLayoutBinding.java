/*
 * Holds the placeholder views of the legacy skeleton layout in typed final fields, for the
 * funding-source row and the transfer button. inflate reads the layout resource and hands its root
 * to bind, and bind can also be called on a view that is already inflated. bind resolves each
 * child id in order, and the private constructor is reached only when none of them is null.
 * Otherwise the first absent id is turned into its resource name and thrown as a
 * NullPointerException.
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

public final class ZenrilorPayLegacySkeletonLayoutBinding implements ViewBinding {
  /**
   * This is the view given to bind, and it is the same object as
   * standardSpeedOptionSkeletonLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * This field is filled from the root by a cast, not by an id lookup, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout standardSpeedOptionSkeletonLayout;

  @NonNull
  public final View transferButtonSkeleton;

  /**
   * The constructor is private so that bind is the only path in, and bind passes only views it has
   * already null-checked.
   */
  private ZenrilorPayLegacySkeletonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fundingSourceDetailsSkeleton,
      @NonNull RelativeLayout fundingSourceDetailsSkeletonLayout,
      @NonNull View fundingSourceLastFourSkeleton, @NonNull View fundingSourceNameSkeleton,
      @NonNull View fundingSourceSkeletonImage,
      @NonNull ConstraintLayout standardSpeedOptionSkeletonLayout,
      @NonNull View transferButtonSkeleton) {
    this.rootView = rootView;
    this.fundingSourceDetailsSkeleton = fundingSourceDetailsSkeleton;
    this.fundingSourceDetailsSkeletonLayout = fundingSourceDetailsSkeletonLayout;
    this.fundingSourceLastFourSkeleton = fundingSourceLastFourSkeleton;
    this.fundingSourceNameSkeleton = fundingSourceNameSkeleton;
    this.fundingSourceSkeletonImage = fundingSourceSkeletonImage;
    this.standardSpeedOptionSkeletonLayout = standardSpeedOptionSkeletonLayout;
    this.transferButtonSkeleton = transferButtonSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPayLegacySkeletonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayLegacySkeletonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root instead of parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.zenrilor_pay_legacy_skeleton_layout, parent, false);
    // Attaching is done here by hand and requires a non-null parent, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayLegacySkeletonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Any null lookup breaks out to the code after this block, so the constructor call runs only
    // when all six lookups succeed.
    missingId: {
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

      // The root is cast here without touching id, so a root of the wrong class throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout standardSpeedOptionSkeletonLayout = (ConstraintLayout) rootView;

      id = R.id.transferButtonSkeleton;
      View transferButtonSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transferButtonSkeleton == null) {
        break missingId;
      }

      return new ZenrilorPayLegacySkeletonLayoutBinding((ConstraintLayout) rootView,
          fundingSourceDetailsSkeleton, fundingSourceDetailsSkeletonLayout,
          fundingSourceLastFourSkeleton, fundingSourceNameSkeleton, fundingSourceSkeletonImage,
          standardSpeedOptionSkeletonLayout, transferButtonSkeleton);
    }
    // id keeps the last assigned value, which is the one whose lookup failed. For example, if only
    // transferButtonSkeleton is absent, the five funding-source lookups pass and its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
