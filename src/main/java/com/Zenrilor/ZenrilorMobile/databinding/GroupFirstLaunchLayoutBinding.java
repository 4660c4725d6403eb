/*
 * Gives typed access to the views of group_first_launch_layout: a CoordinatorLayout root holding
 * three MaterialButtons, an ImageView and a MaterialTextView. Both inflate overloads inflate the
 * layout without attaching it and pass the root to bind. bind requires all five children and
 * builds the instance through the private constructor.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GroupFirstLaunchLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton apartmentButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton tripButton;

  @NonNull
  public final MaterialTextView welcomeToZenrilor;

  /**
   * Only bind calls this, after every view has been found, so no field is null.
   */
  private GroupFirstLaunchLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton apartmentButton, @NonNull ImageView imageView,
      @NonNull MaterialButton skipButton, @NonNull MaterialButton tripButton,
      @NonNull MaterialTextView welcomeToZenrilor) {
    this.rootView = rootView;
    this.apartmentButton = apartmentButton;
    this.imageView = imageView;
    this.skipButton = skipButton;
    this.tripButton = tripButton;
    this.welcomeToZenrilor = welcomeToZenrilor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root has no layout params from a parent until the caller adds it to a
   * container.
   */
  @NonNull
  public static GroupFirstLaunchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFirstLaunchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the layout's own root, which bind needs. Adding
    // the root to the given parent is done by hand afterwards.
    View root = inflater.inflate(R.layout.group_first_launch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFirstLaunchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, apartmentButton first. If both skipButton and tripButton are
    // missing, the exception names skipButton, because the break comes at the first failure.
    missingId: {
      id = R.id.apartmentButton;
      MaterialButton apartmentButton = ViewBindings.findChildViewById(rootView, id);
      if (apartmentButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.tripButton;
      MaterialButton tripButton = ViewBindings.findChildViewById(rootView, id);
      if (tripButton == null) {
        break missingId;
      }

      id = R.id.welcomeToZenrilor;
      MaterialTextView welcomeToZenrilor = ViewBindings.findChildViewById(rootView, id);
      if (welcomeToZenrilor == null) {
        break missingId;
      }

      // Casts the root. A top view other than a CoordinatorLayout throws a ClassCastException
      // here, even when all five children were found.
      return new GroupFirstLaunchLayoutBinding((CoordinatorLayout) rootView, apartmentButton,
          imageView, skipButton, tripButton, welcomeToZenrilor);
    }
    // id holds the last id tried, which after a break is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
