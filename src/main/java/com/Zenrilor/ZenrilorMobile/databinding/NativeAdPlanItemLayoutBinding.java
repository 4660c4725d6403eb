/*
 * Gives typed access to the views of one plan option item. inflate builds the item from its layout
 * resource, can add it to a parent, and passes the root to bind. bind looks up every required
 * descendant by id in field order and throws an error naming the first one that is absent;
 * otherwise it passes all of them to the private constructor. The root LinearLayout is exposed
 * both through getRoot and as mainOptionLayout, while optionLayout is a card nested inside it.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class NativeAdPlanItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView checked;

  @NonNull
  public final MaterialTextView discount;

  @NonNull
  public final LinearLayout discountLayout;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout mainOptionLayout;

  /**
   * A descendant found by id, not the root; it is a separate view from mainOptionLayout.
   */
  @NonNull
  public final MaterialCardView optionLayout;

  @NonNull
  public final ConstraintLayout planDetailsLayout;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView priceTimePeriod;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances exist only after bind has found every view; no field can be null.
   */
  private NativeAdPlanItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView checked, @NonNull MaterialTextView discount,
      @NonNull LinearLayout discountLayout, @NonNull LinearLayout mainOptionLayout,
      @NonNull MaterialCardView optionLayout, @NonNull ConstraintLayout planDetailsLayout,
      @NonNull MaterialTextView price, @NonNull MaterialTextView priceTimePeriod,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.discount = discount;
    this.discountLayout = discountLayout;
    this.mainOptionLayout = mainOptionLayout;
    this.optionLayout = optionLayout;
    this.planDetailsLayout = planDetailsLayout;
    this.price = price;
    this.priceTimePeriod = priceTimePeriod;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdPlanItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdPlanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding's root is the item layout itself, not the parent. A
    // true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.native_ad_plan_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdPlanItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Each failed lookup breaks out with id set to the view that was not found. The constructor
    // call is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.checked;
      IconicsImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.discount;
      MaterialTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants and would never return the root, so
      // it is cast here. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout mainOptionLayout = (LinearLayout) rootView;

      id = R.id.optionLayout;
      MaterialCardView optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.planDetailsLayout;
      ConstraintLayout planDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (planDetailsLayout == null) {
        break missingId;
      }

      id = R.id.price;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceTimePeriod;
      MaterialTextView priceTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (priceTimePeriod == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title is the last lookup, so its id is reported only when every earlier view was found.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NativeAdPlanItemLayoutBinding((LinearLayout) rootView, checked, discount,
          discountLayout, mainOptionLayout, optionLayout, planDetailsLayout, price, priceTimePeriod,
          subtitle, title);
    }
    // For example, if price is missing while checked, discount, discountLayout, optionLayout and
    // planDetailsLayout are present, id is R.id.price and the message ends in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
