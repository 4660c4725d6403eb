/*
 * Binds the wallet screen, rooted at a CoordinatorLayout: a carousel list, an empty-state layout
 * with its button and text, a nested toolbar binding, and the root again as walletFrame. bind runs
 * the id lookups in order, hands the toolbar view to ToolbarCardsWalletLayoutBinding.bind, and
 * constructs the binding only after every step succeeds. inflate creates the tree itself, while
 * bind alone serves a tree inflated elsewhere.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class WalletLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyRecyclerView cardsCarousel;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final MaterialButton emptyLayoutButton;

  @NonNull
  public final MaterialTextView emptyLayoutText;

  /**
   * Holds the toolbar's binding, so the title is reached as toolbar.titleLabel and the toolbar
   * view itself through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarCardsWalletLayoutBinding toolbar;

  /**
   * Holds the same object as rootView, filled from the cast root in bind.
   */
  @NonNull
  public final CoordinatorLayout walletFrame;

  private WalletLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyRecyclerView cardsCarousel, @NonNull LinearLayout emptyLayout,
      @NonNull MaterialButton emptyLayoutButton, @NonNull MaterialTextView emptyLayoutText,
      @NonNull ToolbarCardsWalletLayoutBinding toolbar,
      @NonNull CoordinatorLayout walletFrame) {
    this.rootView = rootView;
    this.cardsCarousel = cardsCarousel;
    this.emptyLayout = emptyLayout;
    this.emptyLayoutButton = emptyLayoutButton;
    this.emptyLayoutText = emptyLayoutText;
    this.toolbar = toolbar;
    this.walletFrame = walletFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides LayoutParams to the inflater; addView attaches the root, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order cardsCarousel, emptyLayout, emptyLayoutButton, emptyLayoutText,
   * toolbar. The exception names the first of these that is missing.
   */
  @NonNull
  public static WalletLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cardsCarousel;
      EmptyRecyclerView cardsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (cardsCarousel == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayoutButton;
      MaterialButton emptyLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutButton == null) {
        break missingId;
      }

      id = R.id.emptyLayoutText;
      MaterialTextView emptyLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is kept as a plain View because the nested bind casts it to MaterialToolbar
      // and requires its titleLabel. A toolbar without titleLabel therefore throws from that call
      // with titleLabel's id, not R.id.toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCardsWalletLayoutBinding binding_toolbar = ToolbarCardsWalletLayoutBinding.bind(toolbar);

      // Casts the root. A ClassCastException here means the root is not a CoordinatorLayout.
      CoordinatorLayout walletFrame = (CoordinatorLayout) rootView;

      return new WalletLayoutBinding((CoordinatorLayout) rootView, cardsCarousel, emptyLayout,
          emptyLayoutButton, emptyLayoutText, binding_toolbar, walletFrame);
    }
    // Reached only through a break. It reports the resource name of the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
