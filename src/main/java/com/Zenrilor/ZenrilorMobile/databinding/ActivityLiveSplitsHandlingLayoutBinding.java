/*
 * Binds the live-splits handling layout: a LinearLayout root, exposed both as the root and as
 * mainLayout, and one required child, robotLoadingView, held as a plain View. inflate builds the
 * tree from the layout resource and passes it to bind.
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

public final class ActivityLiveSplitsHandlingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final View robotLoadingView;

  private ActivityLiveSplitsHandlingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull View robotLoadingView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.robotLoadingView = robotLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSplitsHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSplitsHandlingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params. A true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_live_splits_handling_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSplitsHandlingLayoutBinding bind(@NonNull View rootView) {
    // Needed because the casts below would let null through without throwing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root; a root of another type fails here with ClassCastException.
    LinearLayout mainLayout = (LinearLayout) rootView;

    // With only one lookup, the id is used directly in the error message instead of being kept in
    // a variable.
    View robotLoadingView = ViewBindings.findChildViewById(rootView, R.id.robotLoadingView);
    if (robotLoadingView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.robotLoadingView)));
    }

    return new ActivityLiveSplitsHandlingLayoutBinding((LinearLayout) rootView, mainLayout, robotLoadingView);
  }
}
