/*
 * Binds the views of one funds-flow payment row, which carries an extra indicator image beside the
 * avatar, title, subtitle, status icon and amount. Callers either inflate the row from its layout
 * resource, optionally attaching it to a parent, or pass an existing row view to bind; both routes
 * end in bind. bind resolves each required child by ID in a fixed order and throws with the
 * resource name of the first one it cannot find, so the public fields are never null once an
 * instance exists.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class P2pFundsFlowSwpPaymentItemLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as itemLayout; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView fundsFlowAvatar;

  @NonNull
  public final FrameLayout fundsFlowAvatarLayout;

  @NonNull
  public final IconicsImageView fundsFlowStatusIcon;

  @NonNull
  public final MaterialTextView fundsFlowSubtitle;

  @NonNull
  public final MaterialTextView fundsFlowTitle;

  /**
   * Not looked up by ID: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * Required like the other children; a layout without this ID makes bind throw instead of leaving
   * the field null.
   */
  @NonNull
  public final ImageView swpIndicator;

  @NonNull
  public final MaterialTextView transactionAmount;

  /**
   * Only bind calls this, after checking every view for null.
   */
  private P2pFundsFlowSwpPaymentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView fundsFlowAvatar, @NonNull FrameLayout fundsFlowAvatarLayout,
      @NonNull IconicsImageView fundsFlowStatusIcon, @NonNull MaterialTextView fundsFlowSubtitle,
      @NonNull MaterialTextView fundsFlowTitle, @NonNull ConstraintLayout itemLayout,
      @NonNull ImageView swpIndicator, @NonNull MaterialTextView transactionAmount) {
    this.rootView = rootView;
    this.fundsFlowAvatar = fundsFlowAvatar;
    this.fundsFlowAvatarLayout = fundsFlowAvatarLayout;
    this.fundsFlowStatusIcon = fundsFlowStatusIcon;
    this.fundsFlowSubtitle = fundsFlowSubtitle;
    this.fundsFlowTitle = fundsFlowTitle;
    this.itemLayout = itemLayout;
    this.swpIndicator = swpIndicator;
    this.transactionAmount = transactionAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's XML layout params are not resolved against any
   * parent.
   */
  @NonNull
  public static P2pFundsFlowSwpPaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pFundsFlowSwpPaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building layout params; attaching is done below so that the
    // returned view is the row, not the parent.
    View root = inflater.inflate(R.layout.p2p_funds_flow_swp_payment_item_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pFundsFlowSwpPaymentItemLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // A null from any lookup jumps past the return to the exception at the end of the block.
    missingId: {
      id = R.id.fundsFlowAvatar;
      SWDraweeView fundsFlowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowAvatar == null) {
        break missingId;
      }

      id = R.id.fundsFlowAvatarLayout;
      FrameLayout fundsFlowAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowAvatarLayout == null) {
        break missingId;
      }

      id = R.id.fundsFlowStatusIcon;
      IconicsImageView fundsFlowStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundsFlowStatusIcon == null) {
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

      // Cast instead of searched for because the item layout is the root; a root of another type
      // fails here with ClassCastException before swpIndicator is checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.swpIndicator;
      ImageView swpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicator == null) {
        break missingId;
      }

      id = R.id.transactionAmount;
      MaterialTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      return new P2pFundsFlowSwpPaymentItemLayoutBinding((ConstraintLayout) rootView,
          fundsFlowAvatar, fundsFlowAvatarLayout, fundsFlowStatusIcon, fundsFlowSubtitle,
          fundsFlowTitle, itemLayout, swpIndicator, transactionAmount);
    }
    // Only the first missing ID in lookup order is reported: if swpIndicator and transactionAmount
    // are both absent, the message carries the resource name of swpIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
