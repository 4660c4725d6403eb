/*
 * Binds the views of a funds-flow row for a wallet card top-up: avatar, title, subtitle and
 * amount. A row is either inflated from its layout resource, optionally attached to a parent, or
 * passed in already built to bind; inflate always ends by calling bind. bind resolves each child
 * by ID and throws with the resource name of the first one it cannot find, so every public field
 * is non-null in a constructed binding.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class P2pFundsFlowWalletCardTopUpItemLayoutBinding implements ViewBinding {
  /**
   * Same object as itemLayout; getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView fundsFlowAvatar;

  @NonNull
  public final MaterialTextView fundsFlowSubtitle;

  @NonNull
  public final MaterialTextView fundsFlowTitle;

  /**
   * bind fills this by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final MaterialTextView transactionAmount;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private P2pFundsFlowWalletCardTopUpItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView fundsFlowAvatar, @NonNull MaterialTextView fundsFlowSubtitle,
      @NonNull MaterialTextView fundsFlowTitle, @NonNull ConstraintLayout itemLayout,
      @NonNull MaterialTextView transactionAmount) {
    this.rootView = rootView;
    this.fundsFlowAvatar = fundsFlowAvatar;
    this.fundsFlowSubtitle = fundsFlowSubtitle;
    this.fundsFlowTitle = fundsFlowTitle;
    this.itemLayout = itemLayout;
    this.transactionAmount = transactionAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's XML layout params are not resolved against a parent.
   */
  @NonNull
  public static P2pFundsFlowWalletCardTopUpItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pFundsFlowWalletCardTopUpItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root layout params from parent while the inflater
    // still returns the row, which is what bind must receive.
    View root = inflater.inflate(R.layout.p2p_funds_flow_wallet_card_top_up_item_layout, parent,
        false);
    // A null parent with this flag set fails, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pFundsFlowWalletCardTopUpItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here so the exception can report which one was missing.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw.
    missingId: {
      id = R.id.fundsFlowAvatar;
      SWDraweeView fundsFlowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowAvatar == null) {
        break missingId;
      }

      id = R.id.fundsFlowSubtitle;
      MaterialTextView fundsFlowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowSubtitle == null) {
        break missingId;
      }

      id = R.id.fundsFlowTitle;
      MaterialTextView fundsFlowTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowTitle == null) {
        break missingId;
      }

      // The item layout is the root view; a different root type throws ClassCastException here.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.transactionAmount;
      MaterialTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      return new P2pFundsFlowWalletCardTopUpItemLayoutBinding((ConstraintLayout) rootView,
          fundsFlowAvatar, fundsFlowSubtitle, fundsFlowTitle, itemLayout, transactionAmount);
    }
    // With several views absent, only the first in lookup order is named; fundsFlowAvatar missing
    // alongside fundsFlowTitle gives a message naming fundsFlowAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
