/*
 * Binds the balances_overview_footer_outlined_layout layout, a LinearLayout root, to its single
 * MaterialButton. inflate builds the view and calls bind, which finds the button under
 * add_friend_group_button and throws with that resource name if it is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class BalancesOverviewFooterOutlinedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addFriendGroupButton;

  private BalancesOverviewFooterOutlinedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addFriendGroupButton) {
    this.rootView = rootView;
    this.addFriendGroupButton = addFriendGroupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalancesOverviewFooterOutlinedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns an unattached view; the caller adds getRoot() to a hierarchy where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancesOverviewFooterOutlinedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the LinearLayout itself; attaching happens only when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.balances_overview_footer_outlined_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancesOverviewFooterOutlinedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one child to find, any missing-id failure of bind reports this id.
      id = R.id.add_friend_group_button;
      MaterialButton addFriendGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendGroupButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here once the button is found.
      return new BalancesOverviewFooterOutlinedLayoutBinding((LinearLayout) rootView,
          addFriendGroupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
