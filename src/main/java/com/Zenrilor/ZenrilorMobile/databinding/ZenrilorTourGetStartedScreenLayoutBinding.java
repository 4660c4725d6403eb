/*
 * Inflates or wraps the zenrilor_tour_get_started_screen_layout layout and exposes its three
 * buttons, two text views and ConstraintLayout root as final fields. bind finds the five children
 * by ID in field order and throws on the first one that is absent, so no instance exists with a
 * null field. The root appears twice, as getRoot() and as tourGetStartedLayout, and both are the
 * same object.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ZenrilorTourGetStartedScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addGroupAction;

  @NonNull
  public final MaterialButton addHomeAction;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialButton skipActionButton;

  @NonNull
  public final MaterialTextView title;

  /**
   * The same object as rootView, so a change made through either reference affects the one layout.
   */
  @NonNull
  public final ConstraintLayout tourGetStartedLayout;

  /**
   * Reached only from bind, after every argument has been found.
   */
  private ZenrilorTourGetStartedScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addGroupAction, @NonNull MaterialButton addHomeAction,
      @NonNull MaterialTextView content, @NonNull MaterialButton skipActionButton,
      @NonNull MaterialTextView title, @NonNull ConstraintLayout tourGetStartedLayout) {
    this.rootView = rootView;
    this.addGroupAction = addGroupAction;
    this.addHomeAction = addHomeAction;
    this.content = content;
    this.skipActionButton = skipActionButton;
    this.title = title;
    this.tourGetStartedLayout = tourGetStartedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTourGetStartedScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTourGetStartedScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching is done by addView, so that bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.zenrilor_tour_get_started_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTourGetStartedScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // There are only five lookups, because the sixth field is the root, taken by the cast below
    // instead of by ID.
    missingId: {
      id = R.id.addGroupAction;
      MaterialButton addGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (addGroupAction == null) {
        break missingId;
      }

      id = R.id.addHomeAction;
      MaterialButton addHomeAction = ViewBindings.findChildViewById(rootView, id);
      if (addHomeAction == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.skipActionButton;
      MaterialButton skipActionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      ConstraintLayout tourGetStartedLayout = (ConstraintLayout) rootView;

      return new ZenrilorTourGetStartedScreenLayoutBinding((ConstraintLayout) rootView,
          addGroupAction, addHomeAction, content, skipActionButton, title, tourGetStartedLayout);
    }
    // getResourceName turns the numeric ID back into its name, for example one ending in
    // id/skipActionButton, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
