/*
 * Wraps the payment option layout, whose root is a RelativeLayout, giving typed references to five
 * descendant views. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * looks up each id in turn and throws with the name of the first one it cannot find. Otherwise it
 * passes the views to the private constructor.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for zenrilor_p2p_payment_option_layout with a RelativeLayout root. Views that are
 * hidden at runtime must still exist in the layout, because every field is required.
 */
public final class ZenrilorP2pPaymentOptionLayoutBinding implements ViewBinding {
  /**
   * getRoot exposes this as a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fundingSourceDetails;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final MaterialTextView fundingSourceIssue;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final MaterialTextView fundingSourceName;

  private ZenrilorP2pPaymentOptionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fundingSourceDetails, @NonNull SWDraweeView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceIssue,
      @NonNull MaterialTextView fundingSourceLastFour, @NonNull MaterialTextView fundingSourceName) {
    this.rootView = rootView;
    this.fundingSourceDetails = fundingSourceDetails;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceIssue = fundingSourceIssue;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
  }

  /**
   * Returns the view bind received rather than doing a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): nothing is attached, and the root has no
   * LayoutParams made by a parent.
   */
  @NonNull
  public static ZenrilorP2pPaymentOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed whenever attachToParent is true, because addView is called on it
   * without a check.
   */
  @NonNull
  public static ZenrilorP2pPaymentOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides LayoutParams here. Attachment is done by addView below, so the returned
    // view is the inflated root.
    View root = inflater.inflate(R.layout.zenrilor_p2p_payment_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pPaymentOptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break exits this block at the first null lookup, so id identifies exactly that view. With
    // fundingSourceIssue and fundingSourceName both missing, the message names fundingSourceIssue.
    missingId: {
      id = R.id.fundingSourceDetails;
      LinearLayout fundingSourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceDetails == null) {
        break missingId;
      }

      id = R.id.fundingSourceImage;
      SWDraweeView fundingSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceImage == null) {
        break missingId;
      }

      id = R.id.fundingSourceIssue;
      MaterialTextView fundingSourceIssue = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceIssue == null) {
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

      // A root of any type other than RelativeLayout throws ClassCastException at this cast, after
      // all five lookups have succeeded.
      return new ZenrilorP2pPaymentOptionLayoutBinding((RelativeLayout) rootView,
          fundingSourceDetails, fundingSourceImage, fundingSourceIssue, fundingSourceLastFour,
          fundingSourceName);
    }
    // Converts the int id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
