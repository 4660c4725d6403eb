/*
 * Gives typed access to the views of the top-up setup screen, including the funding-source list,
 * error text and two action buttons. Callers inflate through either overload, which passes the new
 * root to bind. bind resolves the children in a fixed order, binds the included toolbar with its
 * own binding, and builds the instance only when nothing is missing. The first absent id ends bind
 * with a NullPointerException carrying that id's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Holds the root itself, not a child found by id; it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout cardsSetupTopUpSettingsLayout;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final RecyclerView fundingSourceOptions;

  @NonNull
  public final MaterialButton primaryActionButton;

  @NonNull
  public final MaterialButton secondaryActionButton;

  /**
   * Binding of the included toolbar layout, whose views are reached through its fields.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonsLayout,
      @NonNull ConstraintLayout cardsSetupTopUpSettingsLayout, @NonNull MaterialTextView errorText,
      @NonNull RecyclerView fundingSourceOptions, @NonNull MaterialButton primaryActionButton,
      @NonNull MaterialButton secondaryActionButton,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cardsSetupTopUpSettingsLayout = cardsSetupTopUpSettingsLayout;
    this.errorText = errorText;
    this.fundingSourceOptions = fundingSourceOptions;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; attaching it is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so that root, not parent, is what bind receives. Attaching, when
    // requested, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_cards_setup_top_up_screen_layout, parent, false);
    // attachToParent true with a null parent fails at addView, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is overwritten, so on a break it names the failed lookup. If
    // buttonsLayout is found but errorText is not, the message uses R.id.errorText, and later ids
    // are never checked.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Casting the root comes before any other child lookup except buttonsLayout, so a root of
      // the wrong type throws ClassCastException at this point.
      ConstraintLayout cardsSetupTopUpSettingsLayout = (ConstraintLayout) rootView;

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fundingSourceOptions;
      // bind only locates the list; no adapter is attached here.
      RecyclerView fundingSourceOptions = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceOptions == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      MaterialButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own binding resolves the views inside the included layout once its root View
      // is known.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding((ConstraintLayout) rootView,
          buttonsLayout, cardsSetupTopUpSettingsLayout, errorText, fundingSourceOptions,
          primaryActionButton, secondaryActionButton, binding_toolbar);
    }
    // Runs only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
