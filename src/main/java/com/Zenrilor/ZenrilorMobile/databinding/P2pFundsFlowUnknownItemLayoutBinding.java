/*
 * Binds the views of a funds-flow row for an unknown entry type, which has an avatar, title,
 * subtitle and amount but no avatar frame or status icon. inflate builds the row from its layout
 * resource and hands it to bind; bind can also be called on a row view that already exists. bind
 * finds each required child by ID and throws, naming the first ID it cannot resolve, so a binding
 * is only ever built with every view present.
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

public final class P2pFundsFlowUnknownItemLayoutBinding implements ViewBinding {
  /**
   * The same view as itemLayout, returned by getRoot.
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
   * Assigned from the root view by cast in bind, not found by ID.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final MaterialTextView transactionAmount;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private P2pFundsFlowUnknownItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates without a parent, so the row's root layout params are not resolved against one.
   */
  @NonNull
  public static P2pFundsFlowUnknownItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pFundsFlowUnknownItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the row view, which bind needs as its root.
    View root = inflater.inflate(R.layout.p2p_funds_flow_unknown_item_layout, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pFundsFlowUnknownItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the throw below can name the one that failed.
    int id;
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

      // The root itself is the item layout; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.transactionAmount;
      MaterialTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      return new P2pFundsFlowUnknownItemLayoutBinding((ConstraintLayout) rootView, fundsFlowAvatar,
          fundsFlowSubtitle, fundsFlowTitle, itemLayout, transactionAmount);
    }
    // Lookups stop at the first missing view, so with fundsFlowSubtitle and transactionAmount both
    // absent only fundsFlowSubtitle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
