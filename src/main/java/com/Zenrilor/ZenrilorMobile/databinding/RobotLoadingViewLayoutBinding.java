/*
 * Binds the robot_loading_view_layout tree, whose ConstraintLayout root holds a text view, an
 * AnimationView, an IconicsImageView close button and an overlay view. bind checks the four
 * children in turn and builds the instance only when all are present. Otherwise it throws and
 * names the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class RobotLoadingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final AnimationView animationView;

  @NonNull
  public final IconicsImageView closeButton;

  /**
   * Held as a plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View robotLoadingOverlay;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout robotLoadingViewItemLayout;

  private RobotLoadingViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView animationText, @NonNull AnimationView animationView,
      @NonNull IconicsImageView closeButton, @NonNull View robotLoadingOverlay,
      @NonNull ConstraintLayout robotLoadingViewItemLayout) {
    this.rootView = rootView;
    this.animationText = animationText;
    this.animationView = animationView;
    this.closeButton = closeButton;
    this.robotLoadingOverlay = robotLoadingOverlay;
    this.robotLoadingViewItemLayout = robotLoadingViewItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.robot_loading_view_layout, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotLoadingViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves it naming the view that was not
      // found. For example, with only animationView missing, the message names animationView, not
      // animationText.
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

      id = R.id.closeButton;
      IconicsImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.robotLoadingOverlay;
      View robotLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (robotLoadingOverlay == null) {
        break missingId;
      }

      // There is no lookup here because ViewBindings.findChildViewById searches only beneath the
      // root. The root's own view is therefore taken by casting rootView, which must be a
      // ConstraintLayout.
      ConstraintLayout robotLoadingViewItemLayout = (ConstraintLayout) rootView;

      return new RobotLoadingViewLayoutBinding((ConstraintLayout) rootView, animationText,
          animationView, closeButton, robotLoadingOverlay, robotLoadingViewItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
