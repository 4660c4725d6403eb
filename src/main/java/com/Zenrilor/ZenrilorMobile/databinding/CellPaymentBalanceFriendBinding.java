/*
 * Binds the cell_payment_balance_friend layout under a ConstraintLayout root: an avatar, a balance
 * amount, a balance detail, a title label and a constraint Barrier. inflate builds the tree, and
 * bind resolves all five children by ID before constructing the holder. The Barrier is a
 * ConstraintLayout helper with no content of its own, yet bind treats it as required like the text
 * views, so removing it from the layout makes binding fail.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellPaymentBalanceFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final MaterialTextView balanceAmount;

  /**
   * Held like the visible views, although a Barrier only supplies a constraint edge and has no
   * text or image.
   */
  @NonNull
  public final Barrier balanceBarrier;

  @NonNull
  public final MaterialTextView balanceDetail;

  @NonNull
  public final MaterialTextView titleLabel;

  private CellPaymentBalanceFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatarView, @NonNull MaterialTextView balanceAmount,
      @NonNull Barrier balanceBarrier, @NonNull MaterialTextView balanceDetail,
      @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.balanceAmount = balanceAmount;
    this.balanceBarrier = balanceBarrier;
    this.balanceDetail = balanceDetail;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaymentBalanceFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentBalanceFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params, and attached only by the addView below when
    // requested.
    View root = inflater.inflate(R.layout.cell_payment_balance_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentBalanceFriendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Five lookups run in declaration order. With balanceBarrier and titleLabel both absent, the
    // break happens at balanceBarrier with id set to its ID, so that name appears in the
    // exception.
    missingId: {
      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.balanceAmount;
      MaterialTextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balanceBarrier;
      // The Barrier is found through the same generic lookup as the text views, with the type
      // inferred from the variable.
      Barrier balanceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (balanceBarrier == null) {
        break missingId;
      }

      id = R.id.balanceDetail;
      MaterialTextView balanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetail == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Only reached once all five views were found. The cast requires a ConstraintLayout root.
      return new CellPaymentBalanceFriendBinding((ConstraintLayout) rootView, avatarView,
          balanceAmount, balanceBarrier, balanceDetail, titleLabel);
    }
    // Resolves the name of whichever ID was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
