/*
 * Binds a list row with a ConstraintLayout root that shows an item name and a price. Both inflate
 * overloads end in bind, which finds the two children by ID, holds them as final fields, and
 * throws on the first child that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.google.android.material.textview.MaterialTextView;

public final class ReviewListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView reviewItemName;

  @NonNull
  public final SWTextView reviewItemPrice;

  private ReviewListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView reviewItemName, @NonNull SWTextView reviewItemPrice) {
    this.rootView = rootView;
    this.reviewItemName = reviewItemName;
    this.reviewItemPrice = reviewItemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListItemBinding bind(@NonNull View rootView) {
    int id;
    // The name is checked before the price, so a row missing both reports review_item_name; id
    // keeps whichever lookup failed when the block is left.
    missingId: {
      id = R.id.review_item_name;
      MaterialTextView reviewItemName = ViewBindings.findChildViewById(rootView, id);
      if (reviewItemName == null) {
        break missingId;
      }

      id = R.id.review_item_price;
      SWTextView reviewItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (reviewItemPrice == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException and not as the missing-view error.
      return new ReviewListItemBinding((ConstraintLayout) rootView, reviewItemName,
          reviewItemPrice);
    }
    // Turns the failed int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
