/*
 * Binds the wallet card tour layout. inflate builds the tree, optionally attaches it, and calls
 * bind. bind resolves nine required children by ID and passes them with the root to the private
 * constructor. Every named view must be present, whichever of them is shown at run time. The root
 * must be a ConstraintLayout, and it is exposed both through getRoot and as
 * walletCardsLearnMoreLayout. No state besides the view references is kept.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of zenrilor_wallet_card_tour_layout. bind fills every field or throws, so none
 * is null. Visibility does not affect lookup, so views that are hidden are still required.
 */
public final class ZenrilorWalletCardTourLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout contentItemsLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final MaterialButton primaryActionButton;

  @NonNull
  public final LinearLayout primaryActionButtonOnlyLayout;

  @NonNull
  public final LinearLayout primaryAndSecondaryActionButtonsLayout;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final MaterialTextView terms;

  /**
   * Holds the cast root, the same object that getRoot returns, rather than a child found by ID.
   */
  @NonNull
  public final ConstraintLayout walletCardsLearnMoreLayout;

  private ZenrilorWalletCardTourLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountSetupTerms, @NonNull MaterialButton actionButton,
      @NonNull LinearLayout contentItemsLayout, @NonNull View overlayView,
      @NonNull MaterialButton primaryActionButton,
      @NonNull LinearLayout primaryActionButtonOnlyLayout,
      @NonNull LinearLayout primaryAndSecondaryActionButtonsLayout,
      @NonNull MaterialButton secondaryActionButton, @NonNull MaterialTextView terms,
      @NonNull ConstraintLayout walletCardsLearnMoreLayout) {
    this.rootView = rootView;
    this.accountSetupTerms = accountSetupTerms;
    this.actionButton = actionButton;
    this.contentItemsLayout = contentItemsLayout;
    this.overlayView = overlayView;
    this.primaryActionButton = primaryActionButton;
    this.primaryActionButtonOnlyLayout = primaryActionButtonOnlyLayout;
    this.primaryAndSecondaryActionButtonsLayout = primaryAndSecondaryActionButtonsLayout;
    this.secondaryActionButton = secondaryActionButton;
    this.terms = terms;
    this.walletCardsLearnMoreLayout = walletCardsLearnMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorWalletCardTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorWalletCardTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns this layout's root, not
    // parent; bind must receive the root, and addView attaches it afterwards.
    View root = inflater.inflate(R.layout.zenrilor_wallet_card_tour_layout, parent, false);
    if (attachToParent) {
      // Runs before bind, so when a view is missing the exception comes after the root is already
      // in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorWalletCardTourLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and id is set before each one, so a break leaves it naming the
    // first required view that was not found.
    missingId: {
      id = R.id.accountSetupTerms;
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentItemsLayout;
      LinearLayout contentItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemsLayout == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      MaterialButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.primaryActionButtonOnlyLayout;
      LinearLayout primaryActionButtonOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButtonOnlyLayout == null) {
        break missingId;
      }

      id = R.id.primaryAndSecondaryActionButtonsLayout;
      LinearLayout primaryAndSecondaryActionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryAndSecondaryActionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.terms;
      MaterialTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // The cast comes after all nine lookups, so missing children are reported before a wrong
      // root type, which throws ClassCastException.
      ConstraintLayout walletCardsLearnMoreLayout = (ConstraintLayout) rootView;

      return new ZenrilorWalletCardTourLayoutBinding((ConstraintLayout) rootView,
          accountSetupTerms, actionButton, contentItemsLayout, overlayView, primaryActionButton,
          primaryActionButtonOnlyLayout, primaryAndSecondaryActionButtonsLayout,
          secondaryActionButton, terms, walletCardsLearnMoreLayout);
    }
    // For example, "com.Zenrilor.ZenrilorMobile:id/terms" if the terms text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to handle a malformed
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
