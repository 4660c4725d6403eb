/*
 * Binds the group_invite_acceptance_not_in_list_layout layout, a LinearLayout root holding one
 * required MaterialButton, joinAsNewPerson. Both inflate overloads pass the inflated root to bind,
 * which either finds the button or throws with the missing id's name.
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

public final class GroupInviteAcceptanceNotInListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton joinAsNewPerson;

  private GroupInviteAcceptanceNotInListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton joinAsNewPerson) {
    this.rootView = rootView;
    this.joinAsNewPerson = joinAsNewPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching; the caller must place getRoot in
   * a container.
   */
  @NonNull
  public static GroupInviteAcceptanceNotInListLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInviteAcceptanceNotInListLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.group_invite_acceptance_not_in_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInviteAcceptanceNotInListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joinAsNewPerson;
      MaterialButton joinAsNewPerson = ViewBindings.findChildViewById(rootView, id);
      if (joinAsNewPerson == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new GroupInviteAcceptanceNotInListLayoutBinding((LinearLayout) rootView,
          joinAsNewPerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
