/*
 * Gives typed access to the card settings layout: an action text, the root CoordinatorLayout, two
 * LinearLayout groups, an image and four text views. Callers reach bind either directly or through
 * the inflate overloads, which inflate the layout without attaching and add it to parent by hand
 * when asked. bind looks the views up by id one at a time, stops at the first absent one and
 * throws a NullPointerException naming its resource. Only a complete set of views yields a holder.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class SwCardSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field except contentLayout comes from a checked id lookup in bind, so none of
   * these eight is null on a built holder.
   */
  @NonNull
  public final MaterialTextView addOrEditFundingSource;

  /**
   * Same object as the root: bind assigns it from the root view by a cast, so there is no separate
   * view with an id to find for it.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LinearLayout fundingSourceActions;

  @NonNull
  public final LinearLayout fundingSourceDetails;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final MaterialTextView fundingSourceInfo;

  @NonNull
  public final MaterialTextView fundingSourceIssue;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final MaterialTextView fundingSourceName;

  private SwCardSettingsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView addOrEditFundingSource,
      @NonNull CoordinatorLayout contentLayout, @NonNull LinearLayout fundingSourceActions,
      @NonNull LinearLayout fundingSourceDetails, @NonNull SWDraweeView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceInfo, @NonNull MaterialTextView fundingSourceIssue,
      @NonNull MaterialTextView fundingSourceLastFour, @NonNull MaterialTextView fundingSourceName) {
    this.rootView = rootView;
    this.addOrEditFundingSource = addOrEditFundingSource;
    this.contentLayout = contentLayout;
    this.fundingSourceActions = fundingSourceActions;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceInfo = fundingSourceInfo;
    this.fundingSourceIssue = fundingSourceIssue;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwCardSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwCardSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout's root rather than parent; parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.sw_card_settings_layout, parent, false);
    // Callers passing true must supply a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwCardSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and write id before each search; a break leaves id at the
    // first missing view for the message below.
    missingId: {
      id = R.id.addOrEditFundingSource;
      MaterialTextView addOrEditFundingSource = rootView.findViewById(id);
      if (addOrEditFundingSource == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by findViewById, so it needs no null check and
      // leaves id unchanged. If the root is not a CoordinatorLayout, this throws
      // ClassCastException before the remaining views are searched.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.fundingSourceActions;
      LinearLayout fundingSourceActions = rootView.findViewById(id);
      if (fundingSourceActions == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetails;
      LinearLayout fundingSourceDetails = rootView.findViewById(id);
      if (fundingSourceDetails == null) {
        break missingId;
      }

      id = R.id.fundingSourceImage;
      SWDraweeView fundingSourceImage = rootView.findViewById(id);
      if (fundingSourceImage == null) {
        break missingId;
      }

      id = R.id.fundingSourceInfo;
      MaterialTextView fundingSourceInfo = rootView.findViewById(id);
      if (fundingSourceInfo == null) {
        break missingId;
      }

      id = R.id.fundingSourceIssue;
      MaterialTextView fundingSourceIssue = rootView.findViewById(id);
      if (fundingSourceIssue == null) {
        break missingId;
      }

      id = R.id.fundingSourceLastFour;
      MaterialTextView fundingSourceLastFour = rootView.findViewById(id);
      if (fundingSourceLastFour == null) {
        break missingId;
      }

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = rootView.findViewById(id);
      if (fundingSourceName == null) {
        break missingId;
      }

      // rootView goes in both as the root and, through contentLayout, as a field, so getRoot() and
      // contentLayout are the same view.
      return new SwCardSettingsLayoutBinding((CoordinatorLayout) rootView, addOrEditFundingSource,
          contentLayout, fundingSourceActions, fundingSourceDetails, fundingSourceImage,
          fundingSourceInfo, fundingSourceIssue, fundingSourceLastFour, fundingSourceName);
    }
    // For example, if fundingSourceImage is missing, the three earlier lookups pass and id holds
    // R.id.fundingSourceImage. fundingSourceInfo through fundingSourceName are never searched, and
    // the message names only the image's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
