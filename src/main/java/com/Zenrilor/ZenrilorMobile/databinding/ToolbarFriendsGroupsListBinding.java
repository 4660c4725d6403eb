/*
 * Turns the view tree of R.layout.toolbar_friends_groups_list into a binding with typed
 * references. The tree is a MaterialToolbar root that holds an upgrade-to-pro group (icon, text,
 * container) and a wallet-balance group (amount, icon, container). Both inflate overloads end in
 * bind, which looks up each child once and passes them all to the private constructor. So a
 * returned binding always holds six non-null children, and callers read the public final fields
 * instead of searching the tree again.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarFriendsGroupsListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as MaterialToolbar
   * rather than as a plain View.
   */
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final MaterialTextView upgradeText;

  @NonNull
  public final ConstraintLayout upgradeToProLayout;

  @NonNull
  public final MaterialTextView walletBalanceAmount;

  @NonNull
  public final ImageView walletBalanceIcon;

  @NonNull
  public final ConstraintLayout walletBalanceLayout;

  private ToolbarFriendsGroupsListBinding(@NonNull MaterialToolbar rootView,
      @NonNull ImageView proIcon, @NonNull MaterialTextView upgradeText,
      @NonNull ConstraintLayout upgradeToProLayout, @NonNull MaterialTextView walletBalanceAmount,
      @NonNull ImageView walletBalanceIcon, @NonNull ConstraintLayout walletBalanceLayout) {
    this.rootView = rootView;
    this.proIcon = proIcon;
    this.upgradeText = upgradeText;
    this.upgradeToProLayout = upgradeToProLayout;
    this.walletBalanceAmount = walletBalanceAmount;
    this.walletBalanceIcon = walletBalanceIcon;
    this.walletBalanceLayout = walletBalanceLayout;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFriendsGroupsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFriendsGroupsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that its layout params are applied, and attach is always false
    // here, because inflate with attach true would return parent instead of the new root, which
    // bind needs. parent must be non-null whenever attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.toolbar_friends_groups_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFriendsGroupsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the view
    // that was not found. For example, if proIcon is found but upgradeText is not, id is
    // R.id.upgradeText, the four later lookups never run, and the message names upgradeText.
    missingId: {
      id = R.id.proIcon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.upgradeText;
      MaterialTextView upgradeText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeText == null) {
        break missingId;
      }

      id = R.id.upgradeToProLayout;
      ConstraintLayout upgradeToProLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToProLayout == null) {
        break missingId;
      }

      id = R.id.walletBalanceAmount;
      MaterialTextView walletBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceAmount == null) {
        break missingId;
      }

      id = R.id.walletBalanceIcon;
      ImageView walletBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceIcon == null) {
        break missingId;
      }

      id = R.id.walletBalanceLayout;
      ConstraintLayout walletBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a MaterialToolbar.
      return new ToolbarFriendsGroupsListBinding((MaterialToolbar) rootView, proIcon, upgradeText,
          upgradeToProLayout, walletBalanceAmount, walletBalanceIcon, walletBalanceLayout);
    }
    // getResourceName returns the full name in the form package:id/entry, for example ending in
    // id/walletBalanceIcon, so the message points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
