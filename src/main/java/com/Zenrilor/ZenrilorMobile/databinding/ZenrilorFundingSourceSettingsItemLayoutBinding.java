/*
 * Binds zenrilor_funding_source_settings_item_layout to typed fields. bind looks up five required
 * children in a fixed order and takes the root SWConstraintLayout itself as
 * fundingSourceItemLayout. The first missing child ends the search, and its resource name goes
 * into a NullPointerException; otherwise the private constructor stores every view. inflate builds
 * the layout and delegates to bind, so instances come only from bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWConstraintLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of zenrilor_funding_source_settings_item_layout. fundingSourceItemLayout is the
 * root itself, so it and getRoot are the same SWConstraintLayout.
 */
public final class ZenrilorFundingSourceSettingsItemLayoutBinding implements ViewBinding {
  /**
   * Same object as fundingSourceItemLayout. It is typed as SWConstraintLayout, so getRoot returns
   * it without a further cast.
   */
  @NonNull
  private final SWConstraintLayout rootView;

  @NonNull
  public final LinearLayout fundingSourceDetails;

  @NonNull
  public final MaterialTextView fundingSourceDetailsText;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final ImageView fundingSourceIssueImage;

  @NonNull
  public final SWConstraintLayout fundingSourceItemLayout;

  @NonNull
  public final MaterialTextView fundingSourceName;

  /**
   * Private and unchecked: bind has already confirmed that every argument is non-null. rootView
   * and fundingSourceItemLayout arrive as the same reference.
   */
  private ZenrilorFundingSourceSettingsItemLayoutBinding(@NonNull SWConstraintLayout rootView,
      @NonNull LinearLayout fundingSourceDetails,
      @NonNull MaterialTextView fundingSourceDetailsText, @NonNull SWDraweeView fundingSourceImage,
      @NonNull ImageView fundingSourceIssueImage, @NonNull SWConstraintLayout fundingSourceItemLayout,
      @NonNull MaterialTextView fundingSourceName) {
    this.rootView = rootView;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceDetailsText = fundingSourceDetailsText;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceIssueImage = fundingSourceIssueImage;
    this.fundingSourceItemLayout = fundingSourceItemLayout;
    this.fundingSourceName = fundingSourceName;
  }

  @Override
  @NonNull
  public SWConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorFundingSourceSettingsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorFundingSourceSettingsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. Attaching is done by addView below,
    // which requires parent to be non-null when attachToParent is true; if bind then throws, the
    // root stays in parent.
    View root = inflater.inflate(R.layout.zenrilor_funding_source_settings_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorFundingSourceSettingsItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order of the checks decides which name is reported. For example, with fundingSourceImage
    // and fundingSourceName both absent, id holds R.id.fundingSourceImage at the break and
    // fundingSourceName is never searched.
    missingId: {
      id = R.id.fundingSourceDetails;
      LinearLayout fundingSourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetails == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsText;
      MaterialTextView fundingSourceDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetailsText == null) {
        break missingId;
      }

      id = R.id.fundingSourceImage;
      SWDraweeView fundingSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceImage == null) {
        break missingId;
      }

      id = R.id.fundingSourceIssueImage;
      ImageView fundingSourceIssueImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceIssueImage == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because it is the root. The cast runs after four lookups
      // but before the lookup of fundingSourceName, so a root of another type throws
      // ClassCastException even if fundingSourceName is also missing.
      SWConstraintLayout fundingSourceItemLayout = (SWConstraintLayout) rootView;

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceName == null) {
        break missingId;
      }

      return new ZenrilorFundingSourceSettingsItemLayoutBinding((SWConstraintLayout) rootView,
          fundingSourceDetails, fundingSourceDetailsText, fundingSourceImage, fundingSourceIssueImage,
          fundingSourceItemLayout, fundingSourceName);
    }
    // Reached only by a break. getResourceName converts the stored id into the resource's full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
