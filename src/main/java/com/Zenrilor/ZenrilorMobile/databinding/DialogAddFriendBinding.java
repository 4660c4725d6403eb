/*
 * Binds the add-friend dialog layout: a FrameLayout root holding a text, the friend's avatar and
 * name, and two buttons labelled by field as addNow and dismiss. inflate creates dialog_add_friend
 * and passes the root to bind. bind resolves all five children by id before building the object,
 * so it never returns a partly filled binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogAddFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView addFriendText;

  @NonNull
  public final MaterialButton addNow;

  @NonNull
  public final MaterialButton dismiss;

  @NonNull
  public final SWDraweeView friendAvatar;

  @NonNull
  public final MaterialTextView friendName;

  private DialogAddFriendBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView addFriendText, @NonNull MaterialButton addNow,
      @NonNull MaterialButton dismiss, @NonNull SWDraweeView friendAvatar,
      @NonNull MaterialTextView friendName) {
    this.rootView = rootView;
    this.addFriendText = addFriendText;
    this.addNow = addNow;
    this.dismiss = dismiss;
    this.friendAvatar = friendAvatar;
    this.friendName = friendName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root stays detached unless attachToParent is true, and then parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order addFriendText, addNow, dismiss, friendAvatar, friendName. Each
      // step reassigns id before searching, so at any break id names the view that was not found.
      id = R.id.addFriendText;
      MaterialTextView addFriendText = ViewBindings.findChildViewById(rootView, id);
      if (addFriendText == null) {
        break missingId;
      }

      id = R.id.addNow;
      MaterialButton addNow = ViewBindings.findChildViewById(rootView, id);
      if (addNow == null) {
        break missingId;
      }

      id = R.id.dismiss;
      MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.friendAvatar;
      // findChildViewById casts its result to the target type. A view with this id but a different
      // type therefore fails with ClassCastException rather than the missing-view message.
      SWDraweeView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.friendName;
      MaterialTextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      return new DialogAddFriendBinding((FrameLayout) rootView, addFriendText, addNow, dismiss,
          friendAvatar, friendName);
    }
    // Example: a layout without the dismiss button gets past addFriendText and addNow and breaks
    // with id set to R.id.dismiss. It then throws with a resource name ending in id/dismiss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
