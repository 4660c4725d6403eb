/*
 * Gives an expense row typed access to eleven views under a ConstraintLayout root, including two
 * Barrier helpers that are looked up like any other child. The inflate overloads build the view
 * tree and pass it to bind. bind finds each child by id in a fixed order and either constructs the
 * binding with all of them or throws, naming the first absent one.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseListviewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView balanceAmount;

  @NonNull
  public final MaterialTextView balanceDetail;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final MaterialTextView day;

  @NonNull
  public final MaterialTextView description;

  /**
   * A ConstraintLayout helper, found by id alongside the visible views. bind fails when the layout
   * lacks it, just as it does for a missing text view.
   */
  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final MaterialTextView detail;

  @NonNull
  public final Barrier detailBarrier;

  @NonNull
  public final SWDraweeView icon;

  @NonNull
  public final MaterialTextView month;

  @NonNull
  public final MaterialTextView settledUpDetail;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private ExpenseListviewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView balanceAmount, @NonNull MaterialTextView balanceDetail,
      @NonNull LinearLayout dateLayout, @NonNull MaterialTextView day,
      @NonNull MaterialTextView description, @NonNull Barrier descriptionBarrier,
      @NonNull MaterialTextView detail, @NonNull Barrier detailBarrier,
      @NonNull SWDraweeView icon, @NonNull MaterialTextView month,
      @NonNull MaterialTextView settledUpDetail) {
    this.rootView = rootView;
    this.balanceAmount = balanceAmount;
    this.balanceDetail = balanceDetail;
    this.dateLayout = dateLayout;
    this.day = day;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.detail = detail;
    this.detailBarrier = detailBarrier;
    this.icon = icon;
    this.month = month;
    this.settledUpDetail = settledUpDetail;
  }

  /**
   * Returns the ConstraintLayout that bind received and cast. Every other field was found among
   * this root's descendants by findChildViewById.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseListviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, so the parent still provides layout params, then calls addView when
   * attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static ExpenseListviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_listview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, so when several ids are absent the message
   * reports the earliest. For example, if both day and icon are missing, day is tested first and
   * the block is left before icon is looked up, so the message names day.
   */
  @NonNull
  public static ExpenseListviewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.balanceAmount;
      MaterialTextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balanceDetail;
      MaterialTextView balanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetail == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionBarrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.detail;
      MaterialTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detailBarrier;
      Barrier detailBarrier = ViewBindings.findChildViewById(rootView, id);
      if (detailBarrier == null) {
        break missingId;
      }

      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialTextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.settledUpDetail;
      MaterialTextView settledUpDetail = ViewBindings.findChildViewById(rootView, id);
      if (settledUpDetail == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws ClassCastException
      // here, after all eleven lookups have passed.
      return new ExpenseListviewCellBinding((ConstraintLayout) rootView, balanceAmount,
          balanceDetail, dateLayout, day, description, descriptionBarrier, detail, detailBarrier,
          icon, month, settledUpDetail);
    }
    // id still holds the value of the lookup that failed. getResourceName gives its
    // package:type/entry name for the message, for example one ending in id/settledUpDetail when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
