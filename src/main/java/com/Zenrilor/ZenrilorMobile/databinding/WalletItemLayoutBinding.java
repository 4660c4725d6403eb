/*
 * Binds one wallet item view, rooted at a RelativeLayout, to typed fields for an image, two text
 * views, the card view and the root itself. inflate builds the tree and calls bind. bind looks up
 * four children by id in a fixed order and builds the binding only when all are present, throwing
 * with the missing id otherwise. The binding holds only view references, so it stays tied to the
 * one tree it was made from.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class WalletItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SWDraweeView cardImage;

  @NonNull
  public final MaterialTextView cardItemName;

  @NonNull
  public final MaterialTextView cardItemSplit;

  @NonNull
  public final FullDetailCardView walletCard;

  /**
   * Holds the same object as rootView, because bind assigns it from the cast root rather than from
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout walletContent;

  private WalletItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SWDraweeView cardImage, @NonNull MaterialTextView cardItemName,
      @NonNull MaterialTextView cardItemSplit, @NonNull FullDetailCardView walletCard,
      @NonNull RelativeLayout walletContent) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardItemName = cardItemName;
    this.cardItemSplit = cardItemSplit;
    this.walletCard = walletCard;
    this.walletContent = walletContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its LayoutParams during inflation. Attaching is a separate addView,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cardImage, cardItemName, cardItemSplit and walletCard in that order. The first null
   * ends the block with id still on that view: a missing cardItemSplit leaves id equal to
   * R.id.cardItemSplit even if walletCard is also absent.
   */
  @NonNull
  public static WalletItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cardImage;
      SWDraweeView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardItemName;
      MaterialTextView cardItemName = ViewBindings.findChildViewById(rootView, id);
      if (cardItemName == null) {
        break missingId;
      }

      id = R.id.cardItemSplit;
      MaterialTextView cardItemSplit = ViewBindings.findChildViewById(rootView, id);
      if (cardItemSplit == null) {
        break missingId;
      }

      id = R.id.walletCard;
      FullDetailCardView walletCard = ViewBindings.findChildViewById(rootView, id);
      if (walletCard == null) {
        break missingId;
      }

      // walletContent is the root itself, taken by cast rather than looked up. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout walletContent = (RelativeLayout) rootView;

      return new WalletItemLayoutBinding((RelativeLayout) rootView, cardImage, cardItemName,
          cardItemSplit, walletCard, walletContent);
    }
    // Runs only after a break. It converts the failing id to its resource name so the message says
    // which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
