/*
 * Binds the static-text tour screen layout. inflate builds the view tree and calls bind, which
 * finds the three required children by ID in a fixed order and stores them with the root. The root
 * must be a ConstraintLayout, and it is exposed both through getRoot and as mainLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of zenrilor_tour_static_text_screen_layout. bind either fills every field or
 * throws, so no field is null.
 */
public final class ZenrilorTourStaticTextScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final android.widget.ScrollView contentFrame;

  @NonNull
  public final MaterialTextView disclosure;

  @NonNull
  public final ConstraintLayout mainLayout;

  private ZenrilorTourStaticTextScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull android.widget.ScrollView contentFrame,
      @NonNull MaterialTextView disclosure, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.contentFrame = contentFrame;
    this.disclosure = disclosure;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTourStaticTextScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTourStaticTextScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind needs;
    // parent, when given, only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.zenrilor_tour_static_text_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTourStaticTextScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run buttonsLayout, contentFrame, disclosure; when several views are missing, only
    // the first in that order is named in the exception.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      android.widget.ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.disclosure;
      MaterialTextView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      // There is no lookup here because the root is the view this field names; a root that is not
      // a ConstraintLayout throws ClassCastException once all three lookups have passed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ZenrilorTourStaticTextScreenLayoutBinding((ConstraintLayout) rootView,
          buttonsLayout, contentFrame, disclosure, mainLayout);
    }
    // id still holds the value from the failing lookup, so getResourceName gives the
    // package:type/name form, for example ending in id/disclosure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
