/*
 * Gives typed access to the contact list, inner root layout and search box of the
 * add_friend_screen layout, whose root is a CoordinatorLayout. inflate makes the tree and passes
 * its root to bind, which looks up the three children by id and either returns a binding or throws
 * a NullPointerException naming the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;

public final class AddFriendScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView contactList;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SWEditText searchBox;

  private AddFriendScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView contactList, @NonNull LinearLayout rootLayout,
      @NonNull SWEditText searchBox) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.rootLayout = rootLayout;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back; when attachToParent is true it is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_friend_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_list;
      ListView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.search_box;
      SWEditText searchBox = rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      return new AddFriendScreenBinding((CoordinatorLayout) rootView, contactList, rootLayout,
          searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
