/*
 * Binds layout_robot_loading_view_item, whose ConstraintLayout root holds two text views, an
 * AnimationView and a static image. inflate creates the tree and passes it to bind. bind checks
 * each required child in turn and returns a filled binding or throws, naming the first missing id.
 * The root doubles as robotLoadingViewItemLayout, so that field and getRoot() are one object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutRobotLoadingViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView animationText;

  /**
   * Typed as the app's own AnimationView. The lookup's generic result is cast on assignment, so a
   * different view type at this id fails with ClassCastException.
   */
  @NonNull
  public final AnimationView animationView;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final ConstraintLayout robotLoadingViewItemLayout;

  @NonNull
  public final ImageView staticRobotImage;

  private LayoutRobotLoadingViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView animationText, @NonNull AnimationView animationView,
      @NonNull MaterialTextView errorText, @NonNull ConstraintLayout robotLoadingViewItemLayout,
      @NonNull ImageView staticRobotImage) {
    this.rootView = rootView;
    this.animationText = animationText;
    this.animationView = animationView;
    this.errorText = errorText;
    this.robotLoadingViewItemLayout = robotLoadingViewItemLayout;
    this.staticRobotImage = staticRobotImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRobotLoadingViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params, and attaching happens by hand, so root is the
   * inflated layout. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutRobotLoadingViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_robot_loading_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRobotLoadingViewItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. The order is animationText, animationView, errorText,
    // staticRobotImage, so with errorText and staticRobotImage both missing, the message names
    // errorText.
    int id;
    missingId: {
      id = R.id.animationText;
      MaterialTextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.animationView;
      AnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root cast sits between two lookups but does not change id, so it can never be the
      // reported missing view.
      ConstraintLayout robotLoadingViewItemLayout = (ConstraintLayout) rootView;

      id = R.id.staticRobotImage;
      ImageView staticRobotImage = ViewBindings.findChildViewById(rootView, id);
      if (staticRobotImage == null) {
        break missingId;
      }

      return new LayoutRobotLoadingViewItemBinding((ConstraintLayout) rootView, animationText,
          animationView, errorText, robotLoadingViewItemLayout, staticRobotImage);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
