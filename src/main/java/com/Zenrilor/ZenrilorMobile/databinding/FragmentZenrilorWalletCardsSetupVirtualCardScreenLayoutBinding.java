/*
 * Gives typed access to the views of the virtual-card setup screen. These include two animation
 * views, the full card view, a scrolling content area, a button row with an overlay view, and two
 * included layouts. Either inflate overload sends the new root to bind. bind resolves every
 * required child in declaration order and binds the add-to-wallet and toolbar includes through
 * their own binding classes. It constructs the instance only when all of them are present.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included add-to-wallet layout, not a View; its child views are reached
   * through this object.
   */
  @NonNull
  public final AddToGooglepayButtonBinding addToWallet;

  @NonNull
  public final LinearLayout addedToWallet;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Typed as a plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View buttonsLayoutOverlayView;

  /**
   * Custom card view from the cards feature; bind only finds it and sets no data on it.
   */
  @NonNull
  public final FullDetailWalletCardView cardView;

  @NonNull
  public final MaterialTextView cardViewDisclaimer;

  @NonNull
  public final LottieAnimationView confettiView;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final MaterialButton notNowButton;

  /**
   * Binding for the included transparent toolbar; its type differs from the toolbar binding used
   * by the other setup screens.
   */
  @NonNull
  public final TransparentToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Filled with the root itself, so it is the same object as getRoot() rather than a distinct
   * child.
   */
  @NonNull
  public final ConstraintLayout virtualCardLayout;

  private FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull AddToGooglepayButtonBinding addToWallet,
      @NonNull LinearLayout addedToWallet, @NonNull MaterialTextView animationText,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout buttonsLayout,
      @NonNull View buttonsLayoutOverlayView, @NonNull FullDetailWalletCardView cardView,
      @NonNull MaterialTextView cardViewDisclaimer, @NonNull LottieAnimationView confettiView,
      @NonNull ScrollView contentView, @NonNull MaterialTextView errorText,
      @NonNull MaterialButton notNowButton, @NonNull TransparentToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout virtualCardLayout) {
    this.rootView = rootView;
    this.addToWallet = addToWallet;
    this.addedToWallet = addedToWallet;
    this.animationText = animationText;
    this.animationView = animationView;
    this.buttonsLayout = buttonsLayout;
    this.buttonsLayoutOverlayView = buttonsLayoutOverlayView;
    this.cardView = cardView;
    this.cardViewDisclaimer = cardViewDisclaimer;
    this.confettiView = confettiView;
    this.contentView = contentView;
    this.errorText = errorText;
    this.notNowButton = notNowButton;
    this.toolbar = toolbar;
    this.virtualCardLayout = virtualCardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs. Attaching is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_cards_setup_virtual_card_screen_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id first, so the value left in id at a break is the view that was not
    // found. For example, if the lookups through animationView succeed and buttonsLayout is
    // absent, the message names R.id.buttonsLayout.
    missingId: {
      id = R.id.addToWallet;
      // The include is looked up as a plain View because only its root is needed here; its
      // children are resolved by the nested bind below.
      View addToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addToWallet == null) {
        break missingId;
      }
      // Binding the include right after its null check means any failure inside that nested bind
      // surfaces before addedToWallet or any later id is checked.
      AddToGooglepayButtonBinding binding_addToWallet = AddToGooglepayButtonBinding.bind(addToWallet);

      id = R.id.addedToWallet;
      LinearLayout addedToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addedToWallet == null) {
        break missingId;
      }

      id = R.id.animationText;
      MaterialTextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayoutOverlayView;
      // Looked up as a plain View, so any view type carrying this id satisfies the lookup.
      View buttonsLayoutOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutOverlayView == null) {
        break missingId;
      }

      id = R.id.cardView;
      FullDetailWalletCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewDisclaimer;
      MaterialTextView cardViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.confettiView;
      LottieAnimationView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as addToWallet: the toolbar's own binding resolves its children once the
      // include root is found.
      TransparentToolbarCustomTitleLayoutBinding binding_toolbar = TransparentToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Unlike the sibling setup screens, the root cast happens only after every child lookup has
      // succeeded, so a wrongly typed root surfaces last, as a ClassCastException.
      ConstraintLayout virtualCardLayout = (ConstraintLayout) rootView;

      return new FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding((ConstraintLayout) rootView,
          binding_addToWallet, addedToWallet, animationText, animationView, buttonsLayout,
          buttonsLayoutOverlayView, cardView, cardViewDisclaimer, confettiView, contentView, errorText,
          notNowButton, binding_toolbar, virtualCardLayout);
    }
    // Reached only through a break; the stored id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
