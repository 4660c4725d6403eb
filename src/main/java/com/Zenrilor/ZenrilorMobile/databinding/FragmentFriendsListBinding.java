/*
 * Holds typed references to the views of the fragment_friends_list layout. inflate creates the
 * views and passes them to bind, which finds the list, the swipe layout and the included toolbar
 * by id. The toolbar is wrapped in its own ToolbarFriendsGroupsListBinding. If any of the three
 * lookups fails, bind throws a NullPointerException naming the missing id instead of returning a
 * binding.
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

@SuppressWarnings("unused")
public final class FragmentFriendsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyRecyclerView balancesOverviewRecyclerview;

  @NonNull
  public final SWSwipeRefreshLayout swipeView;

  @NonNull
  public final ToolbarFriendsGroupsListBinding toolbar;

  private FragmentFriendsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRecyclerView balancesOverviewRecyclerview,
      @NonNull SWSwipeRefreshLayout swipeView, @NonNull ToolbarFriendsGroupsListBinding toolbar) {
    this.rootView = rootView;
    this.balancesOverviewRecyclerview = balancesOverviewRecyclerview;
    this.swipeView = swipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the return value is the layout root; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each lookup sets id first, so when one returns null the break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.balancesOverviewRecyclerview;
      EmptyRecyclerView balancesOverviewRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (balancesOverviewRecyclerview == null) {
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
      // The nested bind checks the toolbar layout's own children and can throw with one of their
      // ids before this binding is built.
      ToolbarFriendsGroupsListBinding binding_toolbar = ToolbarFriendsGroupsListBinding.bind(toolbar);

      return new FragmentFriendsListBinding((ConstraintLayout) rootView,
          balancesOverviewRecyclerview, swipeView, binding_toolbar);
    }
    // Runs only after a break; the int id is turned into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
