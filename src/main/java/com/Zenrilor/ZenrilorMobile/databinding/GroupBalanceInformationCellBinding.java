/*
 * Binds a group balance information cell. The inflate methods build the view tree from
 * R.layout.group_balance_information_cell and pass it to bind. bind can also be called directly on
 * an already inflated view. It looks up each required child by ID in a fixed order and keeps them
 * in final fields. If any child cannot be found, the lookups stop and a NullPointerException names
 * that ID, so a caller gets either a complete binding or an exception.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GroupBalanceInformationCellBinding implements ViewBinding {
  /**
   * This is the same object as entityBalanceInfoWrapperView, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatarSdv;

  @NonNull
  public final MaterialTextView balanceDetailTextview;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * This view is not found by ID: bind stores the root view itself here, so this field and getRoot
   * refer to one object.
   */
  @NonNull
  public final ConstraintLayout entityBalanceInfoWrapperView;

  @NonNull
  public final MaterialTextView entityNameTextview;

  @NonNull
  public final ConstraintLayout proPassIndicator;

  @NonNull
  public final MaterialButton settleUpButton;

  @NonNull
  public final MaterialTextView settledUpDetailTextview;

  @NonNull
  public final MaterialTextView userDebtDetailDescriptionTextview;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null.
   */
  private GroupBalanceInformationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatarSdv, @NonNull MaterialTextView balanceDetailTextview,
      @NonNull LinearLayout detailsLayout, @NonNull ConstraintLayout entityBalanceInfoWrapperView,
      @NonNull MaterialTextView entityNameTextview, @NonNull ConstraintLayout proPassIndicator,
      @NonNull MaterialButton settleUpButton, @NonNull MaterialTextView settledUpDetailTextview,
      @NonNull MaterialTextView userDebtDetailDescriptionTextview) {
    this.rootView = rootView;
    this.avatarSdv = avatarSdv;
    this.balanceDetailTextview = balanceDetailTextview;
    this.detailsLayout = detailsLayout;
    this.entityBalanceInfoWrapperView = entityBalanceInfoWrapperView;
    this.entityNameTextview = entityNameTextview;
    this.proPassIndicator = proPassIndicator;
    this.settleUpButton = settleUpButton;
    this.settledUpDetailTextview = settledUpDetailTextview;
    this.userDebtDetailDescriptionTextview = userDebtDetailDescriptionTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBalanceInformationCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached, and its layout params are not generated
    // from any container, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalanceInformationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the inflated root rather than
    // the parent that an attaching inflate would return. The parent is still passed so the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.group_balance_information_cell, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBalanceInformationCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the return and reaches the throw, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.avatar_sdv;
      // findChildViewById searches the views under rootView. A view with this ID but a different
      // class fails the assignment with ClassCastException, not the null check.
      SWDraweeView avatarSdv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSdv == null) {
        break missingId;
      }

      id = R.id.balance_detail_textview;
      MaterialTextView balanceDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailTextview == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The root fills this slot without a lookup, so id is left unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout entityBalanceInfoWrapperView = (ConstraintLayout) rootView;

      id = R.id.entity_name_textview;
      MaterialTextView entityNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (entityNameTextview == null) {
        break missingId;
      }

      id = R.id.proPassIndicator;
      ConstraintLayout proPassIndicator = ViewBindings.findChildViewById(rootView, id);
      if (proPassIndicator == null) {
        break missingId;
      }

      id = R.id.settleUpButton;
      MaterialButton settleUpButton = ViewBindings.findChildViewById(rootView, id);
      if (settleUpButton == null) {
        break missingId;
      }

      id = R.id.settled_up_detail_textview;
      MaterialTextView settledUpDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (settledUpDetailTextview == null) {
        break missingId;
      }

      id = R.id.user_debt_detail_description_textview;
      MaterialTextView userDebtDetailDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (userDebtDetailDescriptionTextview == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups returned non-null views.
      return new GroupBalanceInformationCellBinding((ConstraintLayout) rootView, avatarSdv,
          balanceDetailTextview, detailsLayout, entityBalanceInfoWrapperView, entityNameTextview,
          proPassIndicator, settleUpButton, settledUpDetailTextview, userDebtDetailDescriptionTextview);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only
    // settleUpButton is absent, id is R.id.settleUpButton and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
