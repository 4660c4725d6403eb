/*
 * Binds the balance_entity_information_cell layout: an SWConstraintLayout root holding an avatar,
 * name and status texts, balance value and detail texts, a settled-up text and two LinearLayout
 * groups. The inflate overloads produce the view and call bind, which resolves each child by id in
 * a fixed order and either returns a binding with all nine fields set or throws naming the first
 * absent id.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWConstraintLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class BalanceEntityInformationCellBinding implements ViewBinding {
  @NonNull
  private final SWConstraintLayout rootView;

  @NonNull
  public final MaterialTextView balanceDetailTextview;

  @NonNull
  public final LinearLayout balanceDetailWrapper;

  /**
   * Refers to the same view as rootView, since bind fills both from the root.
   */
  @NonNull
  public final SWConstraintLayout balanceEntityCell;

  @NonNull
  public final MaterialTextView balanceValueTextview;

  @NonNull
  public final SWDraweeView friendAvatar;

  @NonNull
  public final MaterialTextView friendName;

  @NonNull
  public final MaterialTextView friendStatus;

  @NonNull
  public final MaterialTextView settledUpDetailTextview;

  @NonNull
  public final LinearLayout userDebtDetails;

  private BalanceEntityInformationCellBinding(@NonNull SWConstraintLayout rootView,
      @NonNull MaterialTextView balanceDetailTextview, @NonNull LinearLayout balanceDetailWrapper,
      @NonNull SWConstraintLayout balanceEntityCell, @NonNull MaterialTextView balanceValueTextview,
      @NonNull SWDraweeView friendAvatar, @NonNull MaterialTextView friendName,
      @NonNull MaterialTextView friendStatus, @NonNull MaterialTextView settledUpDetailTextview,
      @NonNull LinearLayout userDebtDetails) {
    this.rootView = rootView;
    this.balanceDetailTextview = balanceDetailTextview;
    this.balanceDetailWrapper = balanceDetailWrapper;
    this.balanceEntityCell = balanceEntityCell;
    this.balanceValueTextview = balanceValueTextview;
    this.friendAvatar = friendAvatar;
    this.friendName = friendName;
    this.friendStatus = friendStatus;
    this.settledUpDetailTextview = settledUpDetailTextview;
    this.userDebtDetails = userDebtDetails;
  }

  @Override
  @NonNull
  public SWConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceEntityInformationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceEntityInformationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes root the cell's own SWConstraintLayout; when attachToParent is true
    // it is added to parent here, and a null parent then throws.
    View root = inflater.inflate(R.layout.balance_entity_information_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceEntityInformationCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; id always holds the id being tried,
    // so the message below names that child, e.g. a cell without friendName fails naming it even
    // if later children are also missing.
    missingId: {
      id = R.id.balanceDetailTextview;
      MaterialTextView balanceDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailTextview == null) {
        break missingId;
      }

      id = R.id.balanceDetailWrapper;
      LinearLayout balanceDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailWrapper == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up because findChildViewById searches only
      // below the root; a root that is not an SWConstraintLayout throws ClassCastException here,
      // after the two earlier lookups succeeded.
      SWConstraintLayout balanceEntityCell = (SWConstraintLayout) rootView;

      id = R.id.balanceValueTextview;
      MaterialTextView balanceValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceValueTextview == null) {
        break missingId;
      }

      id = R.id.friendAvatar;
      SWDraweeView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friendName;
      MaterialTextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.friendStatus;
      MaterialTextView friendStatus = ViewBindings.findChildViewById(rootView, id);
      if (friendStatus == null) {
        break missingId;
      }

      id = R.id.settledUpDetailTextview;
      MaterialTextView settledUpDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (settledUpDetailTextview == null) {
        break missingId;
      }

      id = R.id.userDebtDetails;
      // A child found under an id but of a class other than the field's type fails with
      // ClassCastException at its assignment, not with the missing-id message.
      LinearLayout userDebtDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDebtDetails == null) {
        break missingId;
      }

      return new BalanceEntityInformationCellBinding((SWConstraintLayout) rootView,
          balanceDetailTextview, balanceDetailWrapper, balanceEntityCell, balanceValueTextview,
          friendAvatar, friendName, friendStatus, settledUpDetailTextview, userDebtDetails);
    }
    // getResourceName converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
