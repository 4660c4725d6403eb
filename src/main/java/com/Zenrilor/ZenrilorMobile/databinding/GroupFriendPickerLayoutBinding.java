/*
 * Binds a layout whose only required child is an EmptyRecyclerView, under a CoordinatorLayout
 * root. Instances come only from bind, called directly or after inflate. bind throws a
 * NullPointerException naming the id if the list is absent.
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

public final class GroupFriendPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyRecyclerView groupFriendRecyclerView;

  private GroupFriendPickerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyRecyclerView groupFriendRecyclerView) {
    this.rootView = rootView;
    this.groupFriendRecyclerView = groupFriendRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFriendPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFriendPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.group_friend_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFriendPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is written in snake_case while the field is camelCase, so searching
      // layouts for the field name will not find this id.
      id = R.id.group_friend_recycler_view;
      EmptyRecyclerView groupFriendRecyclerView = (EmptyRecyclerView) rootView.findViewById(id);
      if (groupFriendRecyclerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout. A root of any other type throws ClassCastException
      // here, even though the child check has passed.
      return new GroupFriendPickerLayoutBinding((CoordinatorLayout) rootView,
          groupFriendRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
