/*
 * Binds the currentuser_balance_overview_cell layout, giving typed access to the balance amount
 * text and the change-filter icon view. Both inflate overloads funnel into bind, which requires
 * both children and casts the root to LinearLayout. If a child is absent, bind reports the first
 * missing id through a NullPointerException. Returned bindings therefore never hold null views,
 * and because the fields are final each binding stays tied to the one view tree it was built from.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * CurrentuserBalanceOverviewCellBinding class holds the views of the currentuser_balance_overview_cell layout.
 *
 */

public final class CurrentuserBalanceOverviewCellBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView currentUserBalanceAmount;

  @NonNull
  public final IconicsImageView currentUserBalanceChangeFilterButton;

  private CurrentuserBalanceOverviewCellBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView currentUserBalanceAmount,
      @NonNull IconicsImageView currentUserBalanceChangeFilterButton) {
    this.rootView = rootView;
    this.currentUserBalanceAmount = currentUserBalanceAmount;
    this.currentUserBalanceChangeFilterButton = currentUserBalanceChangeFilterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentuserBalanceOverviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentuserBalanceOverviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.currentuser_balance_overview_cell, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the one-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentuserBalanceOverviewCellBinding bind(@NonNull View rootView) {
    int id;
    // The amount is checked before the filter icon, so when both are absent the amount's id is the
    // one reported.
    missingId: {
      id = R.id.current_user_balance_amount;
      MaterialTextView currentUserBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (currentUserBalanceAmount == null) {
        break missingId;
      }

      id = R.id.current_user_balance_change_filter_button;
      IconicsImageView currentUserBalanceChangeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (currentUserBalanceChangeFilterButton == null) {
        break missingId;
      }

      return new CurrentuserBalanceOverviewCellBinding((LinearLayout) rootView,
          currentUserBalanceAmount, currentUserBalanceChangeFilterButton);
    }
    // getResourceName resolves the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
