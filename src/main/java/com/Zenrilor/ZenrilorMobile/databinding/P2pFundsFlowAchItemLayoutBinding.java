/*
 * Holds direct references to the views of one funds-flow row layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which builds the row from its layout
 * resource and may attach it to a parent, or from bind, when the row view already exists; inflate
 * always finishes by calling bind. bind looks up each required child by ID and stops with the
 * missing view's resource name if one is absent, so a constructed binding never holds a null view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class P2pFundsFlowAchItemLayoutBinding implements ViewBinding {
  /**
   * Same instance as itemLayout; callers reach it only through getRoot.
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
   * Filled by casting the root itself rather than by an ID lookup, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final MaterialTextView transactionAmount;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private P2pFundsFlowAchItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView fundsFlowAvatar, @NonNull FrameLayout fundsFlowAvatarLayout,
      @NonNull IconicsImageView fundsFlowStatusIcon, @NonNull MaterialTextView fundsFlowSubtitle,
      @NonNull MaterialTextView fundsFlowTitle, @NonNull ConstraintLayout itemLayout,
      @NonNull MaterialTextView transactionAmount) {
    this.rootView = rootView;
    this.fundsFlowAvatar = fundsFlowAvatar;
    this.fundsFlowAvatarLayout = fundsFlowAvatarLayout;
    this.fundsFlowStatusIcon = fundsFlowStatusIcon;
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
   * Inflates with no parent and without attaching, so the layout params declared on the row's root
   * have no parent to resolve against.
   */
  @NonNull
  public static P2pFundsFlowAchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pFundsFlowAchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // still returning the row itself rather than parent.
    View root = inflater.inflate(R.layout.p2p_funds_flow_ach_item_layout, parent, false);
    // parent must be non-null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pFundsFlowAchItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below; the return is reached only
    // when every lookup found its view.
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

      // The root is the item layout, so it is cast rather than searched for; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.transactionAmount;
      MaterialTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      return new P2pFundsFlowAchItemLayoutBinding((ConstraintLayout) rootView, fundsFlowAvatar,
          fundsFlowAvatarLayout, fundsFlowStatusIcon, fundsFlowSubtitle, fundsFlowTitle,
          itemLayout, transactionAmount);
    }
    // id still holds the ID whose lookup failed, and lookups run in the order above, so only the
    // first missing view is named: with fundsFlowTitle and transactionAmount both absent, the
    // message names fundsFlowTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
