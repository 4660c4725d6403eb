/*
 * Binds the legacy withdrawal layout: the funding-source content (image, name, last four digits,
 * change icon), the transfer button, a shimmer loading container and the content container.
 * inflate reads the layout and passes its root to bind, and bind also works on a view the caller
 * already holds. bind finds each child id in order, and the private constructor runs only when all
 * of them are found. The first missing id becomes a NullPointerException naming that resource.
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

public final class ZenrilorPayLegacyWithdrawalLayoutBinding implements ViewBinding {
  /**
   * This is the root view handed to bind; legacyWithdrawalLayout holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView changeFundingSource;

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

  /**
   * This field is set from the root by a cast, not by an id lookup, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout legacyWithdrawalLayout;

  /**
   * This shimmer container and contentView are separate children of the root, and both are bound
   * so that callers can work with either one.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonLoadingView;

  @NonNull
  public final MaterialButton transferButton;

  /**
   * The constructor is private because only bind creates instances, after it has confirmed every
   * view is present.
   */
  private ZenrilorPayLegacyWithdrawalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView changeFundingSource, @NonNull ConstraintLayout contentView,
      @NonNull LinearLayout fundingSourceDetails,
      @NonNull RelativeLayout fundingSourceDetailsLayout, @NonNull SWDraweeView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceLastFour, @NonNull MaterialTextView fundingSourceName,
      @NonNull ConstraintLayout legacyWithdrawalLayout,
      @NonNull ShimmerFrameLayout skeletonLoadingView, @NonNull MaterialButton transferButton) {
    this.rootView = rootView;
    this.changeFundingSource = changeFundingSource;
    this.contentView = contentView;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
    this.legacyWithdrawalLayout = legacyWithdrawalLayout;
    this.skeletonLoadingView = skeletonLoadingView;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPayLegacyWithdrawalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it stays detached and carries no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayLegacyWithdrawalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root rather than parent;
    // parent is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.zenrilor_pay_legacy_withdrawal_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayLegacyWithdrawalLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // A null result from any of the nine lookups breaks out of this block to the error code,
    // skipping the constructor.
    missingId: {
      id = R.id.changeFundingSource;
      // findChildViewById is generic, so the declared type acts as an unchecked cast, and a view
      // of another class under this id throws ClassCastException here.
      IconicsImageView changeFundingSource = ViewBindings.findChildViewById(rootView, id);
      if (changeFundingSource == null) {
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

      // This step takes no lookup and leaves id unchanged; a root that is not a ConstraintLayout
      // throws ClassCastException once the seven earlier lookups have passed.
      ConstraintLayout legacyWithdrawalLayout = (ConstraintLayout) rootView;

      id = R.id.skeletonLoadingView;
      ShimmerFrameLayout skeletonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoadingView == null) {
        break missingId;
      }

      id = R.id.transferButton;
      MaterialButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      return new ZenrilorPayLegacyWithdrawalLayoutBinding((ConstraintLayout) rootView,
          changeFundingSource, contentView, fundingSourceDetails, fundingSourceDetailsLayout,
          fundingSourceImage, fundingSourceLastFour, fundingSourceName, legacyWithdrawalLayout,
          skeletonLoadingView, transferButton);
    }
    // id is the value set just before the failed lookup. For example, if fundingSourceImage is
    // absent, the four earlier lookups pass and R.id.fundingSourceImage is the name reported, with
    // later ids left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as an exception rather than a null binding, so every field of a
    // returned instance is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
