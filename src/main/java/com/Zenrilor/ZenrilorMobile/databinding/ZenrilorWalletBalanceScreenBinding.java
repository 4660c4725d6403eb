/*
 * Binds the wallet balance screen layout, which has twelve directly typed child views, a nested
 * toolbar binding and the root. inflate creates the tree and defers to bind. bind searches for
 * each ID in field order and hands the toolbar view to ToolbarCustomTitleLayoutBinding.bind, which
 * wraps that view's own children. It then calls the private constructor. getRoot and
 * walletBalanceModuleItemLayout are the same ConstraintLayout, so the layout's root must be of
 * that type.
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
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Holds the views of zenrilor_wallet_balance_screen, with the toolbar kept as its own nested
 * binding. bind fills every field or throws, so none is null. Lookup ignores visibility, so every
 * named view must exist in the layout even if it is hidden.
 */
public final class ZenrilorWalletBalanceScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton add;

  @NonNull
  public final ConstraintLayout balanceModuleLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final IconicsImageView calendarIcon;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final MaterialTextView contentText;

  @NonNull
  public final IconicsImageView helpIcon;

  @NonNull
  public final IconicsImageView navigateForward;

  @NonNull
  public final MaterialTextView noBalanceText;

  @NonNull
  public final ConstraintLayout statementsModuleLayout;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Unlike the other fields this is a binding, not a view; it is built from the view found under
   * R.id.toolbar, and the toolbar's own views are reached through its fields.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Not looked up by ID: bind fills it with the cast root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout walletBalanceModuleItemLayout;

  @NonNull
  public final MaterialButton withdraw;

  private ZenrilorWalletBalanceScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton add, @NonNull ConstraintLayout balanceModuleLayout,
      @NonNull LinearLayout buttonsLayout, @NonNull IconicsImageView calendarIcon,
      @NonNull MaterialTextView captionText, @NonNull MaterialTextView contentText,
      @NonNull IconicsImageView helpIcon, @NonNull IconicsImageView navigateForward,
      @NonNull MaterialTextView noBalanceText, @NonNull ConstraintLayout statementsModuleLayout,
      @NonNull MaterialTextView titleText, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout walletBalanceModuleItemLayout, @NonNull MaterialButton withdraw) {
    // Stores the arguments unchanged; the constructor is private, so every instance has passed
    // bind's checks.
    this.rootView = rootView;
    this.add = add;
    this.balanceModuleLayout = balanceModuleLayout;
    this.buttonsLayout = buttonsLayout;
    this.calendarIcon = calendarIcon;
    this.captionText = captionText;
    this.contentText = contentText;
    this.helpIcon = helpIcon;
    this.navigateForward = navigateForward;
    this.noBalanceText = noBalanceText;
    this.statementsModuleLayout = statementsModuleLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.walletBalanceModuleItemLayout = walletBalanceModuleItemLayout;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorWalletBalanceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorWalletBalanceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the root itself to bind; only the addView below attaches
    // it.
    View root = inflater.inflate(R.layout.zenrilor_wallet_balance_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorWalletBalanceScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was not
    // found; the order below is also the order in which missing views are reported.
    missingId: {
      id = R.id.add;
      MaterialButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.balanceModuleLayout;
      ConstraintLayout balanceModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceModuleLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.calendarIcon;
      IconicsImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentText;
      MaterialTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      IconicsImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.navigateForward;
      IconicsImageView navigateForward = ViewBindings.findChildViewById(rootView, id);
      if (navigateForward == null) {
        break missingId;
      }

      id = R.id.noBalanceText;
      MaterialTextView noBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (noBalanceText == null) {
        break missingId;
      }

      id = R.id.statementsModuleLayout;
      ConstraintLayout statementsModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (statementsModuleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Found as a plain View because the nested binding, not this class, gives it a type.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // No null check follows; any exception thrown while binding the toolbar is not caught here,
      // so it leaves bind before withdraw is looked up.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast runs before the withdraw lookup, so a root of the wrong type throws
      // ClassCastException even if withdraw is also missing.
      ConstraintLayout walletBalanceModuleItemLayout = (ConstraintLayout) rootView;

      id = R.id.withdraw;
      MaterialButton withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new ZenrilorWalletBalanceScreenBinding((ConstraintLayout) rootView, add,
          balanceModuleLayout, buttonsLayout, calendarIcon, captionText, contentText, helpIcon,
          navigateForward, noBalanceText, statementsModuleLayout, titleText, binding_toolbar,
          walletBalanceModuleItemLayout, withdraw);
    }
    // For example, "com.Zenrilor.ZenrilorMobile:id/withdraw" if that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // When inflate has already attached the root, it stays in the parent even though this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
