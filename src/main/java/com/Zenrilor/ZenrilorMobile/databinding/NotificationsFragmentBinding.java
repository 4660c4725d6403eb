/*
 * Gives typed access to the six named views of the notifications fragment layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks up each view by id
 * in a fixed order and builds a holder whose fields never change after construction. If any lookup
 * fails, no holder is made and a NullPointerException naming the first missing id is thrown.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class NotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final SWSwipeRefreshLayout notificationsEmptyView;

  @NonNull
  public final EmptyRecyclerView notificationsList;

  /**
   * notificationsEmptyView and swipeView share the SWSwipeRefreshLayout type, so only their ids
   * tell them apart; swapping the ids in bind would still compile but would bind the wrong views.
   */
  @NonNull
  public final SWSwipeRefreshLayout swipeView;

  @NonNull
  public final MaterialToolbar toolbar;

  private NotificationsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialTextView content, @NonNull SWSwipeRefreshLayout notificationsEmptyView,
      @NonNull EmptyRecyclerView notificationsList, @NonNull SWSwipeRefreshLayout swipeView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.notificationsEmptyView = notificationsEmptyView;
    this.notificationsList = notificationsList;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root rather than
    // parent, and that root is what bind needs; parent only supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.notifications_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of the labelled block
    // leaves id naming the first view that was not found, and later views are not looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notificationsEmptyView;
      SWSwipeRefreshLayout notificationsEmptyView = rootView.findViewById(id);
      if (notificationsEmptyView == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      EmptyRecyclerView notificationsList = rootView.findViewById(id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SWSwipeRefreshLayout swipeView = rootView.findViewById(id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new NotificationsFragmentBinding((CoordinatorLayout) rootView, appbar, content,
          notificationsEmptyView, notificationsList, swipeView, toolbar);
    }
    // For example, if toolbar is absent but the five earlier views are found, id still holds
    // R.id.toolbar, and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
