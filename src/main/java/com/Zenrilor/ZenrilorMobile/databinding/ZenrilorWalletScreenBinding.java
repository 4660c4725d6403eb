/*
 * Binds zenrilor_wallet_screen: a swipe-to-refresh wrapper, a RecyclerView for wallet modules, a
 * ConstraintLayout container and an included custom-title toolbar. bind looks each of these up
 * under the root. For the toolbar include, it hands the found view to
 * ToolbarCustomTitleLayoutBinding.bind, so that layout's checks run as part of this one. walletUI
 * and getRoot return the same FrameLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

/**
 * Typed references to the views of zenrilor_wallet_screen, whose root is a FrameLayout. Every
 * field is non-null once bind returns.
 */
public final class ZenrilorWalletScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SWSwipeRefreshLayout refreshWalletModulesView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final RecyclerView walletModules;

  @NonNull
  public final FrameLayout walletUI;

  @NonNull
  public final ConstraintLayout walletUIContainer;

  private ZenrilorWalletScreenBinding(@NonNull FrameLayout rootView,
      @NonNull SWSwipeRefreshLayout refreshWalletModulesView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull RecyclerView walletModules,
      @NonNull FrameLayout walletUI, @NonNull ConstraintLayout walletUIContainer) {
    this.rootView = rootView;
    this.refreshWalletModulesView = refreshWalletModulesView;
    this.toolbar = toolbar;
    this.walletModules = walletModules;
    this.walletUI = walletUI;
    this.walletUIContainer = walletUIContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorWalletScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorWalletScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the FrameLayout root, which bind needs.
    // If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.zenrilor_wallet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorWalletScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.refreshWalletModulesView;
      // The lookup itself does not check the view's class. If the view with this ID is not an
      // SWSwipeRefreshLayout, the assignment throws ClassCastException.
      SWSwipeRefreshLayout refreshWalletModulesView = ViewBindings.findChildViewById(rootView, id);
      if (refreshWalletModulesView == null) {
        break missingId;
      }

      // id is updated before each lookup so the error names the exact missing view, for example
      // R.id.toolbar when the include is absent.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming titleLabel, or a
      // ClassCastException if the found view is not a MaterialToolbar. Either happens before
      // walletModules is looked up.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.walletModules;
      RecyclerView walletModules = ViewBindings.findChildViewById(rootView, id);
      if (walletModules == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the lookup covers only descendants.
      FrameLayout walletUI = (FrameLayout) rootView;

      id = R.id.walletUIContainer;
      ConstraintLayout walletUIContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletUIContainer == null) {
        break missingId;
      }

      return new ZenrilorWalletScreenBinding((FrameLayout) rootView, refreshWalletModulesView,
          binding_toolbar, walletModules, walletUI, walletUIContainer);
    }
    // Turns the numeric ID into its resource name, e.g.
    // "com.Zenrilor.ZenrilorMobile:id/walletModules", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
