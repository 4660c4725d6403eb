/*
 * Binds the views of the wallet card details screen to typed fields in one pass. Both inflate
 * overloads end in bind, which looks up each required child in a fixed order, wraps included
 * sub-layouts in their own binding classes, and throws on the first id it cannot find. Four menu
 * entries (changeAutoSplit, manageBalance, physicalCardAction and setCardPin) share the
 * CardDetailsMenuItemLayoutBinding type, each bound from a separate included view, and addToWallet
 * is a nested binding of another type. The root view is stored both as rootView and as
 * walletCardDetailsLayout, and getRoot returns it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.WalletCardDetailsFadeBackgroundView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardDetailsLayoutBinding implements ViewBinding {
  /**
   * Same object as walletCardDetailsLayout, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not the included view itself, so callers reach that view's children
   * through this object.
   */
  @NonNull
  public final AddToGooglepayButtonBinding addToWallet;

  @NonNull
  public final LinearLayout addedToWallet;

  @NonNull
  public final LinearLayout cardMenuOptions;

  @NonNull
  public final FullDetailWalletCardView cardView;

  @NonNull
  public final LinearLayout cardViewLayout;

  /**
   * One of four fields of this type; each is built by a separate bind call on a view found by its
   * own id, so the four are distinct binding instances.
   */
  @NonNull
  public final CardDetailsMenuItemLayoutBinding changeAutoSplit;

  @NonNull
  public final WalletCardDetailsFadeBackgroundView fadeBackground;

  @NonNull
  public final CardDetailsMenuItemLayoutBinding manageBalance;

  @NonNull
  public final CardDetailsMenuItemLayoutBinding physicalCardAction;

  @NonNull
  public final CardDetailsMenuItemLayoutBinding setCardPin;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final FrameLayout walletActionLayout;

  @NonNull
  public final ConstraintLayout walletCardDetailsLayout;

  private FragmentZenrilorWalletCardDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddToGooglepayButtonBinding addToWallet, @NonNull LinearLayout addedToWallet,
      @NonNull LinearLayout cardMenuOptions, @NonNull FullDetailWalletCardView cardView,
      @NonNull LinearLayout cardViewLayout, @NonNull CardDetailsMenuItemLayoutBinding changeAutoSplit,
      @NonNull WalletCardDetailsFadeBackgroundView fadeBackground,
      @NonNull CardDetailsMenuItemLayoutBinding manageBalance,
      @NonNull CardDetailsMenuItemLayoutBinding physicalCardAction,
      @NonNull CardDetailsMenuItemLayoutBinding setCardPin, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolBar, @NonNull FrameLayout walletActionLayout,
      @NonNull ConstraintLayout walletCardDetailsLayout) {
    this.rootView = rootView;
    this.addToWallet = addToWallet;
    this.addedToWallet = addedToWallet;
    this.cardMenuOptions = cardMenuOptions;
    this.cardView = cardView;
    this.cardViewLayout = cardViewLayout;
    this.changeAutoSplit = changeAutoSplit;
    this.fadeBackground = fadeBackground;
    this.manageBalance = manageBalance;
    this.physicalCardAction = physicalCardAction;
    this.setCardPin = setCardPin;
    this.titleLabel = titleLabel;
    this.toolBar = toolBar;
    this.walletActionLayout = walletActionLayout;
    this.walletCardDetailsLayout = walletCardDetailsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with false gives the root the parent's layout params but returns the
    // inflated root itself for bind; attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind right after inflation means a layout missing any required id fails here, not
    // later when a field is first used.
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addToWallet;
      // Found as a plain View because only the binding built by AddToGooglepayButtonBinding.bind
      // is kept.
      View addToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addToWallet == null) {
        break missingId;
      }
      AddToGooglepayButtonBinding binding_addToWallet = AddToGooglepayButtonBinding.bind(addToWallet);

      id = R.id.addedToWallet;
      LinearLayout addedToWallet = ViewBindings.findChildViewById(rootView, id);
      if (addedToWallet == null) {
        break missingId;
      }

      id = R.id.cardMenuOptions;
      LinearLayout cardMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (cardMenuOptions == null) {
        break missingId;
      }

      id = R.id.cardView;
      FullDetailWalletCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      LinearLayout cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.changeAutoSplit;
      // changeAutoSplit, manageBalance, physicalCardAction and setCardPin follow the same pattern:
      // find the included view by its own id, stop if it is absent, then wrap it in a
      // CardDetailsMenuItemLayoutBinding.
      View changeAutoSplit = ViewBindings.findChildViewById(rootView, id);
      if (changeAutoSplit == null) {
        break missingId;
      }
      CardDetailsMenuItemLayoutBinding binding_changeAutoSplit = CardDetailsMenuItemLayoutBinding.bind(changeAutoSplit);

      id = R.id.fadeBackground;
      // The custom view types here come from the app's card feature package; the lookup only
      // checks that a view with this id exists.
      WalletCardDetailsFadeBackgroundView fadeBackground = ViewBindings.findChildViewById(rootView, id);
      if (fadeBackground == null) {
        break missingId;
      }

      id = R.id.manageBalance;
      View manageBalance = ViewBindings.findChildViewById(rootView, id);
      if (manageBalance == null) {
        break missingId;
      }
      CardDetailsMenuItemLayoutBinding binding_manageBalance = CardDetailsMenuItemLayoutBinding.bind(manageBalance);

      id = R.id.physicalCardAction;
      View physicalCardAction = ViewBindings.findChildViewById(rootView, id);
      if (physicalCardAction == null) {
        break missingId;
      }
      CardDetailsMenuItemLayoutBinding binding_physicalCardAction = CardDetailsMenuItemLayoutBinding.bind(physicalCardAction);

      id = R.id.setCardPin;
      View setCardPin = ViewBindings.findChildViewById(rootView, id);
      if (setCardPin == null) {
        break missingId;
      }
      CardDetailsMenuItemLayoutBinding binding_setCardPin = CardDetailsMenuItemLayoutBinding.bind(setCardPin);

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.walletActionLayout;
      FrameLayout walletActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletActionLayout == null) {
        break missingId;
      }

      // The root is this field, taken by cast only after every lookup has succeeded, so a root
      // that is not a ConstraintLayout fails with ClassCastException only once all children were
      // found.
      ConstraintLayout walletCardDetailsLayout = (ConstraintLayout) rootView;

      // The root is passed twice, as rootView and as walletCardDetailsLayout, so both fields point
      // at the same view.
      return new FragmentZenrilorWalletCardDetailsLayoutBinding((ConstraintLayout) rootView,
          binding_addToWallet, addedToWallet, cardMenuOptions, cardView, cardViewLayout,
          binding_changeAutoSplit, fadeBackground, binding_manageBalance, binding_physicalCardAction,
          binding_setCardPin, titleLabel, toolBar, walletActionLayout, walletCardDetailsLayout);
    }
    // id holds the first missing id in check order: if both cardView and toolBar are absent, the
    // break happens at cardView, so the message names cardView and toolBar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
