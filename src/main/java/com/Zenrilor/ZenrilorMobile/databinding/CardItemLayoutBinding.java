/*
 * Binds the views of the card_item_layout resource to typed fields, so callers reach the card
 * image, the two text views and the card view without repeated lookups. The inflate overloads
 * build the view tree and hand its root to bind. bind finds each required child by ID and throws
 * if any is absent, so every public field is non-null once an instance exists. The root must be a
 * LinearLayout, and getRoot returns it.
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
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.MinimumDetailCardView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView cardImage;

  @NonNull
  public final MaterialTextView cardItemName;

  @NonNull
  public final MaterialTextView cardItemSplit;

  @NonNull
  public final MinimumDetailCardView cardView;

  private CardItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull SWDraweeView cardImage,
      @NonNull MaterialTextView cardItemName, @NonNull MaterialTextView cardItemSplit,
      @NonNull MinimumDetailCardView cardView) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardItemName = cardItemName;
    this.cardItemSplit = cardItemSplit;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // is done by hand below. Because of this, attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.card_item_layout, parent, false);
    // Attaching after inflation keeps root as the layout's own top view; inflating with attach set
    // to true would return the parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break names the first view not found
    // and skips the lookups after it. For example, if cardItemName is absent, cardItemSplit and
    // cardView are never searched.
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

      id = R.id.cardView;
      MinimumDetailCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, even when
      // all four children were found.
      return new CardItemLayoutBinding((LinearLayout) rootView, cardImage, cardItemName,
          cardItemSplit, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
