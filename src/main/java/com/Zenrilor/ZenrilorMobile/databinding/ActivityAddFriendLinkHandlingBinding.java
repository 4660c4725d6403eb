/*
 * Binds the activity_add_friend_link_handling layout, which has no looked-up children. Its root
 * LinearLayout is returned by getRoot() and also published as mainLayout. inflate() creates the
 * view tree and passes the root to bind().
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

public final class ActivityAddFriendLinkHandlingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private ActivityAddFriendLinkHandlingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendLinkHandlingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendLinkHandlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards means bind() always receives
    // the layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_friend_link_handling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendLinkHandlingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. The cast throws ClassCastException if the layout root
    // is not a LinearLayout.
    LinearLayout mainLayout = (LinearLayout) rootView;

    return new ActivityAddFriendLinkHandlingBinding((LinearLayout) rootView, mainLayout);
  }
}
