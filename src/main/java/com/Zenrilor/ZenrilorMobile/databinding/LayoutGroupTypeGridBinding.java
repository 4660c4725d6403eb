/*
 * Binds the layout_group_type_grid layout: a ConstraintLayout root with a GridLayout and four
 * MaterialButtons found among its descendants. inflate builds the tree, optionally adds it to a
 * parent and passes it to bind. bind checks each required view by ID in turn, casts the root and
 * builds the binding through the private constructor. The first missing view makes bind throw a
 * NullPointerException with that view's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutGroupTypeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton coupleButtonLarge;

  /**
   * Fetched by ID like the buttons rather than cast from the root, so it must be a descendant of
   * the root, not the root itself.
   */
  @NonNull
  public final GridLayout groupTypeGrid;

  @NonNull
  public final MaterialButton homeButtonLarge;

  @NonNull
  public final MaterialButton otherButtonLarge;

  /**
   * Same object as rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton tripButtonLarge;

  private LayoutGroupTypeGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton coupleButtonLarge, @NonNull GridLayout groupTypeGrid,
      @NonNull MaterialButton homeButtonLarge, @NonNull MaterialButton otherButtonLarge,
      @NonNull ConstraintLayout root, @NonNull MaterialButton tripButtonLarge) {
    this.rootView = rootView;
    this.coupleButtonLarge = coupleButtonLarge;
    this.groupTypeGrid = groupTypeGrid;
    this.homeButtonLarge = homeButtonLarge;
    this.otherButtonLarge = otherButtonLarge;
    this.root = root;
    this.tripButtonLarge = tripButtonLarge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupTypeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupTypeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_group_type_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupTypeGridBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // If coupleButtonLarge and groupTypeGrid are both absent, only coupleButtonLarge is
      // reported, because the first null breaks out.
      id = R.id.coupleButtonLarge;
      MaterialButton coupleButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (coupleButtonLarge == null) {
        break missingId;
      }

      id = R.id.groupTypeGrid;
      GridLayout groupTypeGrid = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeGrid == null) {
        break missingId;
      }

      id = R.id.homeButtonLarge;
      MaterialButton homeButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonLarge == null) {
        break missingId;
      }

      id = R.id.otherButtonLarge;
      MaterialButton otherButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (otherButtonLarge == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // four lookups above have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tripButtonLarge;
      // The last check; once it passes, the constructor below receives only non-null views.
      MaterialButton tripButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (tripButtonLarge == null) {
        break missingId;
      }

      return new LayoutGroupTypeGridBinding((ConstraintLayout) rootView, coupleButtonLarge,
          groupTypeGrid, homeButtonLarge, otherButtonLarge, root, tripButtonLarge);
    }
    // id still holds the ID of the lookup that failed, since each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
