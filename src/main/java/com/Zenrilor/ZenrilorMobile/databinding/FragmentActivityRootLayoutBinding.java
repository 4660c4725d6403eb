/*
 * Gives typed, non-null handles to the views of the fragment_activity_root_layout layout. Either
 * inflate overload builds the view tree and passes it to bind, and bind can also wrap a tree that
 * is already inflated. bind looks up each required child by id and stops at the first one that is
 * absent. The toolbar comes from an included layout, so its inner views are reached through a
 * nested ToolbarFriendsGroupsListBinding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;

public final class FragmentActivityRootLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityItems;

  @NonNull
  public final ConstraintLayout activityRootLayout;

  @NonNull
  public final SWSwipeRefreshLayout refreshActivity;

  @NonNull
  public final ToolbarFriendsGroupsListBinding toolbar;

  private FragmentActivityRootLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityItems, @NonNull ConstraintLayout activityRootLayout,
      @NonNull SWSwipeRefreshLayout refreshActivity, @NonNull ToolbarFriendsGroupsListBinding toolbar) {
    this.rootView = rootView;
    this.activityItems = activityItems;
    this.activityRootLayout = activityRootLayout;
    this.refreshActivity = refreshActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so the addView below is the only attachment; with attachToParent
    // true, parent must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.fragment_activity_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityRootLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id set to the first missing
    // view in the order activityItems, refreshActivity, toolbar; the code after the block reports
    // that id.
    missingId: {
      id = R.id.activityItems;
      RecyclerView activityItems = ViewBindings.findChildViewById(rootView, id);
      if (activityItems == null) {
        break missingId;
      }

      // The root itself serves as activityRootLayout, so no lookup is made; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout activityRootLayout = (ConstraintLayout) rootView;

      id = R.id.refreshActivity;
      SWSwipeRefreshLayout refreshActivity = ViewBindings.findChildViewById(rootView, id);
      if (refreshActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View, and its nested binding resolves that
      // layout's own children.
      ToolbarFriendsGroupsListBinding binding_toolbar = ToolbarFriendsGroupsListBinding.bind(toolbar);

      return new FragmentActivityRootLayoutBinding((ConstraintLayout) rootView, activityItems,
          activityRootLayout, refreshActivity, binding_toolbar);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar is reported with a
    // name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
