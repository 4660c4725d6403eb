/*
 * Binds the wallet funding-source item layout, whose RelativeLayout root also serves as the
 * walletFundingSourceItemLayout field. inflate creates the tree, attaches it when asked, and hands
 * it to bind. bind looks up six child views by id and throws with the name of the first missing
 * id. It casts the root once for the field and again for the constructor's root argument, so both
 * hold the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Binding for zenrilor_p2p_wallet_funding_source_item. walletFundingSourceItemLayout is the
 * RelativeLayout root itself, not a separate child.
 */
public final class ZenrilorP2pWalletFundingSourceItemBinding implements ViewBinding {
  /**
   * The same object as walletFundingSourceItemLayout; both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView walletDetails;

  @NonNull
  public final LinearLayout walletDetailsLayout;

  @NonNull
  public final MaterialTextView walletError;

  @NonNull
  public final RelativeLayout walletFundingSourceItemLayout;

  @NonNull
  public final SWDraweeView walletImage;

  @NonNull
  public final MaterialTextView walletName;

  @NonNull
  public final IconicsImageView walletSelector;

  /**
   * The constructor is private and bind is its sole caller, so the arguments arrive already
   * null-checked.
   */
  private ZenrilorP2pWalletFundingSourceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView walletDetails, @NonNull LinearLayout walletDetailsLayout,
      @NonNull MaterialTextView walletError, @NonNull RelativeLayout walletFundingSourceItemLayout,
      @NonNull SWDraweeView walletImage, @NonNull MaterialTextView walletName,
      @NonNull IconicsImageView walletSelector) {
    this.rootView = rootView;
    this.walletDetails = walletDetails;
    this.walletDetailsLayout = walletDetailsLayout;
    this.walletError = walletError;
    this.walletFundingSourceItemLayout = walletFundingSourceItemLayout;
    this.walletImage = walletImage;
    this.walletName = walletName;
    this.walletSelector = walletSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the caller must attach the root, and its XML layout_ attributes get no
   * LayoutParams.
   */
  @NonNull
  public static ZenrilorP2pWalletFundingSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent for the addView call.
   */
  @NonNull
  public static ZenrilorP2pWalletFundingSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenrilor_p2p_wallet_funding_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pWalletFundingSourceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go walletDetails, walletDetailsLayout, walletError, walletImage, walletName,
    // walletSelector. The first null one ends the block and is the one reported.
    missingId: {
      id = R.id.walletDetails;
      MaterialTextView walletDetails = ViewBindings.findChildViewById(rootView, id);
      if (walletDetails == null) {
        break missingId;
      }

      id = R.id.walletDetailsLayout;
      LinearLayout walletDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletDetailsLayout == null) {
        break missingId;
      }

      id = R.id.walletError;
      MaterialTextView walletError = ViewBindings.findChildViewById(rootView, id);
      if (walletError == null) {
        break missingId;
      }

      // This cast sits between the lookups but does not change id. A root that is not a
      // RelativeLayout throws ClassCastException here, before walletImage, walletName and
      // walletSelector are looked up.
      RelativeLayout walletFundingSourceItemLayout = (RelativeLayout) rootView;

      id = R.id.walletImage;
      SWDraweeView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      id = R.id.walletName;
      MaterialTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.walletSelector;
      IconicsImageView walletSelector = ViewBindings.findChildViewById(rootView, id);
      if (walletSelector == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new ZenrilorP2pWalletFundingSourceItemBinding((RelativeLayout) rootView, walletDetails,
          walletDetailsLayout, walletError, walletFundingSourceItemLayout, walletImage, walletName,
          walletSelector);
    }
    // id still holds the last lookup tried, which is the failing one, and getResourceName renders
    // it as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
