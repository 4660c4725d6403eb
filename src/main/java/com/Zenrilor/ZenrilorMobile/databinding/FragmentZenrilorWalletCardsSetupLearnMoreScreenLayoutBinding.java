/*
 * Wraps the wallet-cards learn-more screen layout, giving typed references to its text views,
 * action buttons, icon views, an overlay view, four LinearLayout containers and a nested
 * transparent-toolbar binding. The inflate overloads inflate the layout and route the root to
 * bind, which checks each child by id and throws on the first missing one. hardCodedContentLayout,
 * serverControlledContentLayout and the two button-row layouts are all required, so a layout that
 * drops any of them cannot be bound. This class only holds references and sets no text, visibility
 * or listeners.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; walletCardsLearnMoreLayout holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final ImageFilterView crabIcon;

  @NonNull
  public final LinearLayout hardCodedContentLayout;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final ImageFilterView logoIcon;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final MaterialButton primaryActionButton;

  /**
   * Both this and primaryAndSecondaryActionButtonsLayout are required by bind, so both must exist
   * in the layout at once.
   */
  @NonNull
  public final LinearLayout primaryActionButtonOnlyLayout;

  @NonNull
  public final LinearLayout primaryAndSecondaryActionButtonsLayout;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final LinearLayout serverControlledContentLayout;

  @NonNull
  public final MaterialTextView terms;

  /**
   * Nested binding of the transparent toolbar layout, built from the view with id toolbar, rather
   * than the ToolbarCustomTitleLayoutBinding the other screens use.
   */
  @NonNull
  public final TransparentToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final ConstraintLayout walletCardsLearnMoreLayout;

  @NonNull
  public final ImageFilterView walletIcon;

  /**
   * Private, with one parameter per field in declaration order; bind passes its results in that
   * same order.
   */
  private FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView accountSetupTerms,
      @NonNull MaterialButton activateButton, @NonNull ImageFilterView crabIcon,
      @NonNull LinearLayout hardCodedContentLayout, @NonNull ImageFilterView icon,
      @NonNull ImageFilterView logoIcon, @NonNull View overlayView,
      @NonNull MaterialButton primaryActionButton,
      @NonNull LinearLayout primaryActionButtonOnlyLayout,
      @NonNull LinearLayout primaryAndSecondaryActionButtonsLayout,
      @NonNull MaterialButton secondaryActionButton,
      @NonNull LinearLayout serverControlledContentLayout, @NonNull MaterialTextView terms,
      @NonNull TransparentToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout walletCardsLearnMoreLayout, @NonNull ImageFilterView walletIcon) {
    this.rootView = rootView;
    this.accountSetupTerms = accountSetupTerms;
    this.activateButton = activateButton;
    this.crabIcon = crabIcon;
    this.hardCodedContentLayout = hardCodedContentLayout;
    this.icon = icon;
    this.logoIcon = logoIcon;
    this.overlayView = overlayView;
    this.primaryActionButton = primaryActionButton;
    this.primaryActionButtonOnlyLayout = primaryActionButtonOnlyLayout;
    this.primaryAndSecondaryActionButtonsLayout = primaryAndSecondaryActionButtonsLayout;
    this.secondaryActionButton = secondaryActionButton;
    this.serverControlledContentLayout = serverControlledContentLayout;
    this.terms = terms;
    this.toolbar = toolbar;
    this.walletCardsLearnMoreLayout = walletCardsLearnMoreLayout;
    this.walletIcon = walletIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, parent must be non-null and
    // receives the root through addView below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_cards_setup_learn_more_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Fifteen lookups run in alphabetical field order and the root supplies the sixteenth field.
    // Any null lookup jumps past the return to the error path with id still set.
    missingId: {
      id = R.id.accountSetupTerms;
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.activateButton;
      MaterialButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.crabIcon;
      ImageFilterView crabIcon = ViewBindings.findChildViewById(rootView, id);
      if (crabIcon == null) {
        break missingId;
      }

      id = R.id.hardCodedContentLayout;
      LinearLayout hardCodedContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hardCodedContentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      ImageFilterView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Assigned to a plain View, so any view class carrying this id passes the check.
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

      id = R.id.serverControlledContentLayout;
      LinearLayout serverControlledContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverControlledContentLayout == null) {
        break missingId;
      }

      id = R.id.terms;
      MaterialTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The transparent toolbar binding receives the found toolbar view as its root.
      TransparentToolbarCustomTitleLayoutBinding binding_toolbar = TransparentToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Assigned from the root by cast, not by lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before walletIcon is checked.
      ConstraintLayout walletCardsLearnMoreLayout = (ConstraintLayout) rootView;

      // Checked last, so a layout missing both terms and walletIcon reports terms. A layout
      // missing only walletIcon fails here after all earlier views were found.
      id = R.id.walletIcon;
      ImageFilterView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      return new FragmentZenrilorWalletCardsSetupLearnMoreScreenLayoutBinding(
          (ConstraintLayout) rootView, accountSetupTerms, activateButton, crabIcon,
          hardCodedContentLayout, icon, logoIcon, overlayView, primaryActionButton,
          primaryActionButtonOnlyLayout, primaryAndSecondaryActionButtonsLayout, secondaryActionButton,
          serverControlledContentLayout, terms, binding_toolbar, walletCardsLearnMoreLayout,
          walletIcon);
    }
    // For example, if crabIcon is absent, the block exits right after activateButton is found, id
    // holds R.id.crabIcon, and the exception message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
