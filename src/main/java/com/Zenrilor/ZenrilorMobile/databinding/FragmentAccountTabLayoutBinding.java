/*
 * Binds the account tab layout: a RecyclerView, the ConstraintLayout root stored a second time as
 * mainLayout, and an included toolbar wrapped in its own ToolbarFriendsGroupsListBinding. bind
 * checks the recycler view first, then finds the toolbar's root by id and hands it to that
 * binding's bind. The nested binding is built before this one, so a result exists only if both
 * bind calls succeed.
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

public final class FragmentAccountTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountRecyclerView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * A nested binding rather than a view. The toolbar's views are reached through this object's own
   * fields.
   */
  @NonNull
  public final ToolbarFriendsGroupsListBinding toolbar;

  private FragmentAccountTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountRecyclerView, @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarFriendsGroupsListBinding toolbar) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.accountRecyclerView;
      RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      // The root itself, so no lookup is needed and id is left unchanged.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Found as a plain View because only the included layout's root is needed here. It is passed
      // as is to the nested bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar id check passed. Any exception thrown here comes straight out
      // of ToolbarFriendsGroupsListBinding.bind rather than through the missingId block below.
      ToolbarFriendsGroupsListBinding binding_toolbar = ToolbarFriendsGroupsListBinding.bind(toolbar);

      return new FragmentAccountTabLayoutBinding((ConstraintLayout) rootView, accountRecyclerView,
          mainLayout, binding_toolbar);
    }
    // id is either accountRecyclerView or toolbar, whichever lookup broke out. Its
    // package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
