/*
 * Binds the balances overview footer, a LinearLayout whose one required child is the add friend or
 * group button. Either inflate overload reads the layout and calls bind. bind looks up that button
 * and throws with its resource name if it is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class BalancesOverviewFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addFriendGroupButton;

  private BalancesOverviewFooterLayoutBinding(@NonNull LinearLayout rootView,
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
  public static BalancesOverviewFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancesOverviewFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below and only when asked, so
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.balances_overview_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancesOverviewFooterLayoutBinding bind(@NonNull View rootView) {
    // With a single lookup, a throw always reports R.id.add_friend_group_button.
    int id;
    missingId: {
      id = R.id.add_friend_group_button;
      MaterialButton addFriendGroupButton = rootView.findViewById(id);
      if (addFriendGroupButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new BalancesOverviewFooterLayoutBinding((LinearLayout) rootView, addFriendGroupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
