/*
 * Gives typed access to five child views of the funding-source option item, whose root is a
 * ConstraintLayout. Either inflate overload creates the view tree and passes it to bind, and bind
 * may also be called directly on a view inflated elsewhere. bind checks the five ids in a fixed
 * order and throws a NullPointerException naming the first one absent. It builds the binding once
 * all five are found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Binding for zenrilor_p2p_payment_funding_source_option_item_layout: a ConstraintLayout root
 * with five required child views.
 */
public final class ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fundingSourceDetails;

  @NonNull
  public final MaterialTextView fundingSourceDetailsText;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final MaterialTextView fundingSourceName;

  @NonNull
  public final IconicsImageView fundingSourceStatusImage;

  /**
   * The constructor is private, leaving bind as the sole way in, so every argument has been
   * null-checked before it arrives.
   */
  private ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout fundingSourceDetails,
      @NonNull MaterialTextView fundingSourceDetailsText,
      @NonNull SWDraweeView fundingSourceImage, @NonNull MaterialTextView fundingSourceName,
      @NonNull IconicsImageView fundingSourceStatusImage) {
    this.rootView = rootView;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceDetailsText = fundingSourceDetailsText;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceName = fundingSourceName;
    this.fundingSourceStatusImage = fundingSourceStatusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView.
   */
  @NonNull
  public static ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the new root rather than parent; bind
    // needs that root as its argument.
    View root = inflater.inflate(R.layout.zenrilor_p2p_payment_funding_source_option_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The check order matches the fields: fundingSourceDetails, fundingSourceDetailsText,
    // fundingSourceImage, fundingSourceName, fundingSourceStatusImage. If both fundingSourceImage
    // and fundingSourceStatusImage are missing, the message names fundingSourceImage.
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

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceName == null) {
        break missingId;
      }

      id = R.id.fundingSourceStatusImage;
      IconicsImageView fundingSourceStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceStatusImage == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ZenrilorP2pPaymentFundingSourceOptionItemLayoutBinding((ConstraintLayout) rootView, fundingSourceDetails,
          fundingSourceDetailsText, fundingSourceImage, fundingSourceName, fundingSourceStatusImage);
    }
    // Resolving the stored id to a resource name makes the message identify the missing view by
    // its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
