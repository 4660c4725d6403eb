/*
 * Binds the views of layout_friend_screen: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a toolbar, and two SWDraweeView views. It also holds an overlay view, an
 * SWSwipeRefreshLayout, a RecyclerView, an indicator row and a title label. inflate creates the
 * tree and hands its root to bind, which looks up eleven child IDs and casts the root before
 * calling the private constructor. The first missing ID ends the process with a
 * NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutFriendScreenBinding implements ViewBinding {
  /**
   * Carries a trailing underscore since a public field named rootView already exists; both hold
   * the same CoordinatorLayout, and getRoot() returns this one.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final SWDraweeView coverPhoto;

  /**
   * Plain View type, so bind accepts any view class under this ID, while the other fields need
   * their declared type or a subclass.
   */
  @NonNull
  public final View friendOverlayView;

  @NonNull
  public final RecyclerView friendshipDetailsContent;

  @NonNull
  public final SWSwipeRefreshLayout refreshFriendship;

  /**
   * Public alias of the root view, the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView swpIndicator;

  @NonNull
  public final LinearLayout swpIndicatorLayout;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private LayoutFriendScreenBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBar, @NonNull SWDraweeView avatarView,
      @NonNull CollapsingToolbarLayout collapsingToolBar, @NonNull SWDraweeView coverPhoto,
      @NonNull View friendOverlayView, @NonNull RecyclerView friendshipDetailsContent,
      @NonNull SWSwipeRefreshLayout refreshFriendship, @NonNull CoordinatorLayout rootView,
      @NonNull ImageView swpIndicator, @NonNull LinearLayout swpIndicatorLayout,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.collapsingToolBar = collapsingToolBar;
    this.coverPhoto = coverPhoto;
    this.friendOverlayView = friendOverlayView;
    this.friendshipDetailsContent = friendshipDetailsContent;
    this.refreshFriendship = refreshFriendship;
    this.rootView = rootView;
    this.swpIndicator = swpIndicator;
    this.swpIndicatorLayout = swpIndicatorLayout;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutFriendScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's root rather than parent, which bind
    // needs; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_friend_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendScreenBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // Inside bind the parameter rootView is the whole view tree, not the field of that name.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.collapsingToolBar;
      CollapsingToolbarLayout collapsingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBar == null) {
        break missingId;
      }

      id = R.id.coverPhoto;
      SWDraweeView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.friendOverlayView;
      View friendOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (friendOverlayView == null) {
        break missingId;
      }

      id = R.id.friendshipDetailsContent;
      RecyclerView friendshipDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (friendshipDetailsContent == null) {
        break missingId;
      }

      id = R.id.refreshFriendship;
      SWSwipeRefreshLayout refreshFriendship = ViewBindings.findChildViewById(rootView, id);
      if (refreshFriendship == null) {
        break missingId;
      }

      // Cast after seven lookups succeeded; a root that is not a CoordinatorLayout then throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.swpIndicator;
      ImageView swpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicator == null) {
        break missingId;
      }

      id = R.id.swpIndicatorLayout;
      LinearLayout swpIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast parameter fills rootView_ and the local rootView_ fills the public rootView, so
      // both fields refer to the same CoordinatorLayout.
      return new LayoutFriendScreenBinding((CoordinatorLayout) rootView, appBar, avatarView,
          collapsingToolBar, coverPhoto, friendOverlayView, friendshipDetailsContent,
          refreshFriendship, rootView_, swpIndicator, swpIndicatorLayout, titleLabel, toolbar);
    }
    // id is the failed lookup's ID; for example, with appBar through refreshFriendship found and
    // swpIndicator absent, the message names swpIndicator in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
