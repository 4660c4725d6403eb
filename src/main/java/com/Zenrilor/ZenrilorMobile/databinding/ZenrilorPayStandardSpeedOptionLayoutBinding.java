/*
 * Holds typed references into the standard speed-option card, covering its funding-source views,
 * speed-option views, a loading shimmer, a transfer button and the containers around them. inflate
 * builds the layout and passes its root to bind. bind resolves the child ids one after another and
 * throws naming the first one not found. One field is not searched for at all: it is filled by
 * casting the root. Callers add the card to the screen through getRoot.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Fifteen handles into zenrilor_pay_standard_speed_option_layout. standardSpeedOptionLayout and
 * rootView are the same object, so changes through either affect both.
 */
public final class ZenrilorPayStandardSpeedOptionLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. The same instance also backs a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView changeFundingSource;

  @NonNull
  public final ConstraintLayout changeSpeedOptionLayout;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final LinearLayout fundingSourceDetails;

  @NonNull
  public final RelativeLayout fundingSourceDetailsLayout;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final MaterialTextView fundingSourceName;

  @NonNull
  public final IconicsImageView navigateForward;

  @NonNull
  public final ShimmerFrameLayout skeletonLoadingView;

  @NonNull
  public final SWDraweeView speedOptionImage;

  @NonNull
  public final MaterialTextView speedOptionTitle;

  @NonNull
  public final ConstraintLayout standardSpeedOptionLayout;

  @NonNull
  public final MaterialButton transferButton;

  private ZenrilorPayStandardSpeedOptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView changeFundingSource,
      @NonNull ConstraintLayout changeSpeedOptionLayout, @NonNull ConstraintLayout contentView,
      @NonNull LinearLayout fundingSourceDetails,
      @NonNull RelativeLayout fundingSourceDetailsLayout, @NonNull SWDraweeView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceLastFour, @NonNull MaterialTextView fundingSourceName,
      @NonNull IconicsImageView navigateForward, @NonNull ShimmerFrameLayout skeletonLoadingView,
      @NonNull SWDraweeView speedOptionImage, @NonNull MaterialTextView speedOptionTitle,
      @NonNull ConstraintLayout standardSpeedOptionLayout, @NonNull MaterialButton transferButton) {
    this.rootView = rootView;
    this.changeFundingSource = changeFundingSource;
    this.changeSpeedOptionLayout = changeSpeedOptionLayout;
    this.contentView = contentView;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
    this.navigateForward = navigateForward;
    this.skeletonLoadingView = skeletonLoadingView;
    this.speedOptionImage = speedOptionImage;
    this.speedOptionTitle = speedOptionTitle;
    this.standardSpeedOptionLayout = standardSpeedOptionLayout;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the parent-taking inflate with null and false, so the result is a detached root without
   * parent-derived layout params.
   */
  @NonNull
  public static ZenrilorPayStandardSpeedOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayStandardSpeedOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params, because false keeps the
    // inflater from attaching. The addView below does the attaching and dereferences parent, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.zenrilor_pay_standard_speed_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayStandardSpeedOptionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Thirteen ids are searched in field order, and standardSpeedOptionLayout is skipped. If
    // contentView and transferButton are both missing, only contentView is named, and
    // transferButton's absence shows up only after contentView is restored.
    missingId: {
      id = R.id.changeFundingSource;
      // findChildViewById is generic, so the declared type of the local fixes the cast. A view
      // with this id but a different class fails with ClassCastException rather than the
      // missing-view message.
      IconicsImageView changeFundingSource = ViewBindings.findChildViewById(rootView, id);
      if (changeFundingSource == null) {
        break missingId;
      }

      id = R.id.changeSpeedOptionLayout;
      ConstraintLayout changeSpeedOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSpeedOptionLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetails;
      LinearLayout fundingSourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetails == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsLayout;
      RelativeLayout fundingSourceDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetailsLayout == null) {
        break missingId;
      }

      id = R.id.fundingSourceImage;
      SWDraweeView fundingSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceImage == null) {
        break missingId;
      }

      id = R.id.fundingSourceLastFour;
      MaterialTextView fundingSourceLastFour = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLastFour == null) {
        break missingId;
      }

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceName == null) {
        break missingId;
      }

      id = R.id.navigateForward;
      IconicsImageView navigateForward = ViewBindings.findChildViewById(rootView, id);
      if (navigateForward == null) {
        break missingId;
      }

      id = R.id.skeletonLoadingView;
      // The shimmer container is found like any other child. bind only checks that it exists and
      // has the right type, and does not start or stop anything.
      ShimmerFrameLayout skeletonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoadingView == null) {
        break missingId;
      }

      id = R.id.speedOptionImage;
      SWDraweeView speedOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionImage == null) {
        break missingId;
      }

      id = R.id.speedOptionTitle;
      MaterialTextView speedOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionTitle == null) {
        break missingId;
      }

      // The root fills this field directly, so no id is looked up for it. The cast runs before the
      // transferButton lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // here, even if transferButton is also missing.
      ConstraintLayout standardSpeedOptionLayout = (ConstraintLayout) rootView;

      id = R.id.transferButton;
      MaterialButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // Reaching this return means all thirteen lookups found a view. The root appears twice, once
      // as rootView and once through the standardSpeedOptionLayout local.
      return new ZenrilorPayStandardSpeedOptionLayoutBinding((ConstraintLayout) rootView,
          changeFundingSource, changeSpeedOptionLayout, contentView, fundingSourceDetails,
          fundingSourceDetailsLayout, fundingSourceImage, fundingSourceLastFour, fundingSourceName,
          navigateForward, skeletonLoadingView, speedOptionImage, speedOptionTitle,
          standardSpeedOptionLayout, transferButton);
    }
    // Only a break reaches this line, and id is left at the failing constant. getResourceName
    // converts it to a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
