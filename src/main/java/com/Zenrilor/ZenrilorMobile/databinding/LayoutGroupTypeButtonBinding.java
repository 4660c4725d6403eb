/*
 * Binds the layout_group_type_button layout: a ConstraintLayout root and four MaterialButtons
 * found beneath it. inflate builds the tree and passes it to bind, which looks up each button by
 * ID, casts the root and builds the binding through the private constructor; a missing button ends
 * in a NullPointerException naming its ID.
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

public final class LayoutGroupTypeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton coupleButton;

  @NonNull
  public final MaterialButton homeButton;

  @NonNull
  public final MaterialButton otherButton;

  /**
   * Same object as the private rootView that getRoot returns, obtained by casting the root in
   * bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton tripButton;

  private LayoutGroupTypeButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton coupleButton, @NonNull MaterialButton homeButton,
      @NonNull MaterialButton otherButton, @NonNull ConstraintLayout root,
      @NonNull MaterialButton tripButton) {
    this.rootView = rootView;
    this.coupleButton = coupleButton;
    this.homeButton = homeButton;
    this.otherButton = otherButton;
    this.root = root;
    this.tripButton = tripButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupTypeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_group_type_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupTypeButtonBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both coupleButton and
      // tripButton are absent, only coupleButton is named.
      id = R.id.coupleButton;
      MaterialButton coupleButton = ViewBindings.findChildViewById(rootView, id);
      if (coupleButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      MaterialButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.otherButton;
      MaterialButton otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      // The cast sits between lookups: a non-ConstraintLayout root holding the first three buttons
      // throws ClassCastException here, while a missing earlier button still throws the
      // NullPointerException first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tripButton;
      MaterialButton tripButton = ViewBindings.findChildViewById(rootView, id);
      if (tripButton == null) {
        break missingId;
      }

      return new LayoutGroupTypeButtonBinding((ConstraintLayout) rootView, coupleButton, homeButton,
          otherButton, root, tripButton);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
