/*
 * Inflates the recent activity screen layout and keeps typed references to its list, its
 * swipe-refresh container and its included toolbar. Both inflate overloads end in bind, which
 * looks up each required child by id, wraps the toolbar view in its own binding and only then
 * builds the object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

public final class RecentActivityScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyRecyclerView recentActivityList;

  @NonNull
  public final SWSwipeRefreshLayout swipeView;

  /**
   * Nested binding for the included toolbar, so its child views are reached through typed fields
   * rather than through a raw View.
   */
  @NonNull
  public final ToolbarFriendsGroupsListBinding toolbar;

  private RecentActivityScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRecyclerView recentActivityList, @NonNull SWSwipeRefreshLayout swipeView,
      @NonNull ToolbarFriendsGroupsListBinding toolbar) {
    this.rootView = rootView;
    this.recentActivityList = recentActivityList;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root during inflation while attaching is left to
    // the next step; attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.recent_activity_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view:
    // with no swipeView, id holds R.id.swipeView when control reaches the throw.
    missingId: {
      id = R.id.recentActivityList;
      EmptyRecyclerView recentActivityList = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityList == null) {
        break missingId;
      }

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
      // The nested bind checks the toolbar's own children and may throw for them as well.
      ToolbarFriendsGroupsListBinding binding_toolbar = ToolbarFriendsGroupsListBinding.bind(toolbar);

      return new RecentActivityScreenLayoutBinding((ConstraintLayout) rootView, recentActivityList,
          swipeView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
