/*
 * Binds the pay-settings layout, whose CoordinatorLayout root is also exposed as contentLayout. It
 * gives typed access to funding-source views (name, last four, image, info, issue text, and the
 * details and actions containers), an add-or-edit text, and an included toolbar wrapped as its own
 * binding. inflate defers to bind after optional attaching. bind looks up each child in order and
 * throws, naming the first absent id.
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

public final class FragmentZenrilorPaySettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView addOrEditFundingSource;

  /**
   * Same object as rootView: bind fills both from the root view.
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

  /**
   * A nested binding built from the included toolbar view, so the toolbar's own views are reached
   * through this object rather than through the root.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorPaySettingsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView addOrEditFundingSource, @NonNull CoordinatorLayout contentLayout,
      @NonNull LinearLayout fundingSourceActions, @NonNull LinearLayout fundingSourceDetails,
      @NonNull SWDraweeView fundingSourceImage, @NonNull MaterialTextView fundingSourceInfo,
      @NonNull MaterialTextView fundingSourceIssue, @NonNull MaterialTextView fundingSourceLastFour,
      @NonNull MaterialTextView fundingSourceName, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorPaySettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorPaySettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens below, and only when
    // attachToParent is true, in which case the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_zenrilor_pay_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorPaySettingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first and breaks out on null, so the first missing view decides the
    // message. For example, if fundingSourceImage is absent, id holds R.id.fundingSourceImage, and
    // the info, issue, last-four, name and toolbar views are not searched.
    missingId: {
      id = R.id.addOrEditFundingSource;
      MaterialTextView addOrEditFundingSource = rootView.findViewById(id);
      if (addOrEditFundingSource == null) {
        break missingId;
      }

      // No findViewById here: the root is cast to serve as contentLayout, so a root of another
      // type fails with a ClassCastException rather than the missing-view message.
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

      id = R.id.toolbar;
      // Found as a plain View so it can be wrapped by ToolbarCustomTitleLayoutBinding.bind after
      // the null check.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Reached only when every lookup succeeded. The root is cast again for rootView, the same
      // object already stored as contentLayout.
      return new FragmentZenrilorPaySettingsLayoutBinding((CoordinatorLayout) rootView,
          addOrEditFundingSource, contentLayout, fundingSourceActions, fundingSourceDetails,
          fundingSourceImage, fundingSourceInfo, fundingSourceIssue, fundingSourceLastFour,
          fundingSourceName, binding_toolbar);
    }
    // Converts the leftover numeric id into its resource name so the NullPointerException says
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
