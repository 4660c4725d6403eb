/*
 * Binds one inflated plan-option row to typed references for its check icon, discount badge,
 * price, time period, title, subtitle and container layouts, so callers can reach those views
 * without searching again. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or from bind on a view that is already inflated. bind looks up each
 * required child by id and either builds the binding or throws an exception naming the first id it
 * could not find. The root view is returned by getRoot and is also stored as the outline option
 * layout.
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
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Every field is final and is set once in the private constructor, so an instance keeps pointing
 * at the view tree it was bound to.
 */
public final class NativeAdPlanRainbowItemLayoutBinding implements ViewBinding {
  /**
   * The only caller of the constructor is bind, which passes this same object as
   * rainbowOutlineOptionLayout, so the two fields always hold one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView rainbowChecked;

  @NonNull
  public final MaterialTextView rainbowDiscount;

  @NonNull
  public final LinearLayout rainbowDiscountLayout;

  @NonNull
  public final ConstraintLayout rainbowOutlineOptionLayout;

  @NonNull
  public final ConstraintLayout rainbowPlanDetailsLayout;

  @NonNull
  public final MaterialTextView rainbowPrice;

  @NonNull
  public final MaterialTextView rainbowPriceTimePeriod;

  @NonNull
  public final MaterialTextView rainbowSubtitle;

  @NonNull
  public final MaterialTextView rainbowTitle;

  /**
   * Private, so any instance that exists has passed every lookup in bind.
   */
  private NativeAdPlanRainbowItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView rainbowChecked, @NonNull MaterialTextView rainbowDiscount,
      @NonNull LinearLayout rainbowDiscountLayout,
      @NonNull ConstraintLayout rainbowOutlineOptionLayout,
      @NonNull ConstraintLayout rainbowPlanDetailsLayout, @NonNull MaterialTextView rainbowPrice,
      @NonNull MaterialTextView rainbowPriceTimePeriod, @NonNull MaterialTextView rainbowSubtitle,
      @NonNull MaterialTextView rainbowTitle) {
    this.rootView = rootView;
    this.rainbowChecked = rainbowChecked;
    this.rainbowDiscount = rainbowDiscount;
    this.rainbowDiscountLayout = rainbowDiscountLayout;
    this.rainbowOutlineOptionLayout = rainbowOutlineOptionLayout;
    this.rainbowPlanDetailsLayout = rainbowPlanDetailsLayout;
    this.rainbowPrice = rainbowPrice;
    this.rainbowPriceTimePeriod = rainbowPriceTimePeriod;
    this.rainbowSubtitle = rainbowSubtitle;
    this.rainbowTitle = rainbowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdPlanRainbowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so no parent layout params apply and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdPlanRainbowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards when asked, because
    // LayoutInflater.inflate with attach set to true returns the parent rather than the inflated
    // root, and bind needs the row root.
    View root = inflater.inflate(R.layout.native_ad_plan_rainbow_item_layout, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the views are already in the parent when the binding is
    // returned.
    return bind(root);
  }

  @NonNull
  public static NativeAdPlanRainbowItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, and a break leaves it unchanged, so the code after the block
      // reports the view that failed. For example, if rainbowPrice is missing, id still holds
      // R.id.rainbowPrice.
      id = R.id.rainbowChecked;
      IconicsImageView rainbowChecked = ViewBindings.findChildViewById(rootView, id);
      if (rainbowChecked == null) {
        break missingId;
      }

      id = R.id.rainbowDiscount;
      MaterialTextView rainbowDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rainbowDiscount == null) {
        break missingId;
      }

      id = R.id.rainbowDiscountLayout;
      LinearLayout rainbowDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (rainbowDiscountLayout == null) {
        break missingId;
      }

      // The outline option layout is the root itself, so it is cast rather than looked up and has
      // no null check. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rainbowOutlineOptionLayout = (ConstraintLayout) rootView;

      id = R.id.rainbowPlanDetailsLayout;
      ConstraintLayout rainbowPlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rainbowPlanDetailsLayout == null) {
        break missingId;
      }

      id = R.id.rainbowPrice;
      MaterialTextView rainbowPrice = ViewBindings.findChildViewById(rootView, id);
      if (rainbowPrice == null) {
        break missingId;
      }

      id = R.id.rainbowPriceTimePeriod;
      MaterialTextView rainbowPriceTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (rainbowPriceTimePeriod == null) {
        break missingId;
      }

      id = R.id.rainbowSubtitle;
      MaterialTextView rainbowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rainbowSubtitle == null) {
        break missingId;
      }

      id = R.id.rainbowTitle;
      MaterialTextView rainbowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rainbowTitle == null) {
        break missingId;
      }

      // Reached only when all eight child lookups have returned a view.
      return new NativeAdPlanRainbowItemLayoutBinding((ConstraintLayout) rootView, rainbowChecked,
          rainbowDiscount, rainbowDiscountLayout, rainbowOutlineOptionLayout,
          rainbowPlanDetailsLayout, rainbowPrice, rainbowPriceTimePeriod, rainbowSubtitle,
          rainbowTitle);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
