/*
 * Wraps the speed-option row so callers get its image and two text views as typed fields. inflate
 * turns the layout resource into a view tree and hands the root to bind. bind looks up each child
 * by id, checks that it is present and builds the binding. bind can also be called on a view that
 * was inflated elsewhere. getRoot returns the ConstraintLayout that callers place on screen.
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
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the views of zenrilor_pay_speed_options_layout. Every field is non-null once
 * constructed, because bind throws instead of leaving one unset.
 */
public final class ZenrilorPaySpeedOptionsLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView speedOptionImage;

  @NonNull
  public final MaterialTextView speedOptionSubtitle;

  @NonNull
  public final MaterialTextView speedOptionTitle;

  private ZenrilorPaySpeedOptionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView speedOptionImage, @NonNull MaterialTextView speedOptionSubtitle,
      @NonNull MaterialTextView speedOptionTitle) {
    this.rootView = rootView;
    this.speedOptionImage = speedOptionImage;
    this.speedOptionSubtitle = speedOptionSubtitle;
    this.speedOptionTitle = speedOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent, so the root's layout_ attributes get no
   * container to build layout params from until it is added somewhere.
   */
  @NonNull
  public static ZenrilorPaySpeedOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, while false stops the
    // inflater from attaching it. Attaching happens just below, and a true attachToParent
    // dereferences parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.zenrilor_pay_speed_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in field order, so the first absent view decides the error. If subtitle and
    // title are both missing, only speedOptionSubtitle is named.
    missingId: {
      id = R.id.speedOptionImage;
      ImageView speedOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionImage == null) {
        break missingId;
      }

      id = R.id.speedOptionSubtitle;
      MaterialTextView speedOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionSubtitle == null) {
        break missingId;
      }

      id = R.id.speedOptionTitle;
      MaterialTextView speedOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionTitle == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view message.
      return new ZenrilorPaySpeedOptionsLayoutBinding((ConstraintLayout) rootView, speedOptionImage,
          speedOptionSubtitle, speedOptionTitle);
    }
    // Reached only through a break, with id still holding the failing constant. getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
