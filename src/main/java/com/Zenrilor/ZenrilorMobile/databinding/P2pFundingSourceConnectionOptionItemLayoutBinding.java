/*
 * Binds the funding source connection option item layout: a ConstraintLayout root, exposed both
 * through getRoot and as optionLayout, containing an icon, a LinearLayout of option details and
 * title and subtitle text views. bind resolves optionDetailsLayout, optionIcon, optionSubtitle and
 * optionTitle by id in that order. optionLayout is taken from the root without a lookup, and bind
 * throws a NullPointerException naming the first id not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class P2pFundingSourceConnectionOptionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout optionDetailsLayout;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final MaterialTextView optionSubtitle;

  @NonNull
  public final MaterialTextView optionTitle;

  /**
   * Private so that instances come only from bind, with every view already resolved.
   */
  private P2pFundingSourceConnectionOptionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout optionDetailsLayout, @NonNull ImageView optionIcon,
      @NonNull ConstraintLayout optionLayout, @NonNull MaterialTextView optionSubtitle,
      @NonNull MaterialTextView optionTitle) {
    this.rootView = rootView;
    this.optionDetailsLayout = optionDetailsLayout;
    this.optionIcon = optionIcon;
    this.optionLayout = optionLayout;
    this.optionSubtitle = optionSubtitle;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pFundingSourceConnectionOptionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pFundingSourceConnectionOptionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is deferred to the next lines so bind always gets
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.p2p_funding_source_connection_option_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pFundingSourceConnectionOptionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that returned null; a missing icon leaves
    // R.id.optionIcon for the message below.
    missingId: {
      id = R.id.optionDetailsLayout;
      LinearLayout optionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionDetailsLayout == null) {
        break missingId;
      }

      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // optionLayout is the root itself, cast rather than searched for, so it and getRoot() return
      // the same object and it can never be reported missing.
      ConstraintLayout optionLayout = (ConstraintLayout) rootView;

      id = R.id.optionSubtitle;
      MaterialTextView optionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (optionSubtitle == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      MaterialTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new P2pFundingSourceConnectionOptionItemLayoutBinding((ConstraintLayout) rootView,
          optionDetailsLayout, optionIcon, optionLayout, optionSubtitle, optionTitle);
    }
    // The missing id is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
