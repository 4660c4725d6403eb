/*
 * Wraps the invite-handling layout, whose root is a LinearLayout and whose only bound view is that
 * root itself, so no child lookups happen. inflate builds the tree from the layout resource and
 * passes it to bind, and bind also accepts a tree that already exists.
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

public final class ActivityInviteHandlingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private ActivityInviteHandlingLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ActivityInviteHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent then adds the root to parent, which must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_invite_handling_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteHandlingLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null would pass through the casts below unnoticed, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainLayout and the root are the same object; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout mainLayout = (LinearLayout) rootView;

    return new ActivityInviteHandlingLayoutBinding((LinearLayout) rootView, mainLayout);
  }
}
