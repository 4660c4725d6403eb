/*
 * Binds the group balances list screen, whose root is a CoordinatorLayout. bind finds a content
 * layout, a ListView, a swipe refresh layout and two further views. For those two it stores a
 * nested binding built by that layout's own bind rather than the raw view. Lookups go in a fixed
 * order and stop at the first missing view. A nested bind can also throw its own missing-view
 * error from inside this one.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

public final class GroupBalancesListBinding implements ViewBinding {
  /**
   * getRoot returns this view, which bind casts to CoordinatorLayout only after every lookup has
   * succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ListView groupBalanceListView;

  /**
   * This is a nested binding over the overlay view, and that view's children are reached through
   * this object rather than through fields here.
   */
  @NonNull
  public final SimplifyDebtsVideoOverlayLayoutBinding simplifyDebtsOverlay;

  @NonNull
  public final SWSwipeRefreshLayout swipeView;

  /**
   * This is a nested binding built over the view found as R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private GroupBalancesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ListView groupBalanceListView,
      @NonNull SimplifyDebtsVideoOverlayLayoutBinding simplifyDebtsOverlay,
      @NonNull SWSwipeRefreshLayout swipeView, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.groupBalanceListView = groupBalanceListView;
    this.simplifyDebtsOverlay = simplifyDebtsOverlay;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBalancesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalancesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. A true flag adds the root manually, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.group_balances_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBalancesListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break reaches the throw with id naming the lookup that returned null.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.groupBalanceListView;
      ListView groupBalanceListView = ViewBindings.findChildViewById(rootView, id);
      if (groupBalanceListView == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsOverlay;
      // The view is kept as a plain View, because only the nested binding below needs its type.
      View simplifyDebtsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsOverlay == null) {
        break missingId;
      }
      // This runs before swipeView and toolbar are looked up. An error inside the overlay layout
      // is therefore thrown first, naming the overlay's missing ID, even if later views are also
      // absent.
      SimplifyDebtsVideoOverlayLayoutBinding binding_simplifyDebtsOverlay = SimplifyDebtsVideoOverlayLayoutBinding.bind(simplifyDebtsOverlay);

      id = R.id.swipeView;
      SWSwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs its own checks, and a failure there throws out of this method with
      // that layout's missing ID.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new GroupBalancesListBinding((CoordinatorLayout) rootView, contentLayout,
          groupBalanceListView, binding_simplifyDebtsOverlay, swipeView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
