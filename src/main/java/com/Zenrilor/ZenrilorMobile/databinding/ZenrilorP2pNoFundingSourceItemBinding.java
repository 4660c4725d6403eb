/*
 * Binds the no-funding-source item layout, whose root is a ConstraintLayout holding two required
 * text views. inflate creates the view and hands it to bind. bind finds the two text views by id
 * and throws with the missing id's name if either is absent. It then reuses the root, cast to
 * ConstraintLayout, as the third field.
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
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for zenrilor_p2p_no_funding_source_item. noFundingSourceItemLayout and getRoot() return
 * the same view.
 */
public final class ZenrilorP2pNoFundingSourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView emptyViewBody;

  @NonNull
  public final MaterialTextView emptyViewLabel;

  @NonNull
  public final ConstraintLayout noFundingSourceItemLayout;

  private ZenrilorP2pNoFundingSourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView emptyViewBody, @NonNull MaterialTextView emptyViewLabel,
      @NonNull ConstraintLayout noFundingSourceItemLayout) {
    this.rootView = rootView;
    this.emptyViewBody = emptyViewBody;
    this.emptyViewLabel = emptyViewLabel;
    this.noFundingSourceItemLayout = noFundingSourceItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given LayoutParams from a container.
   */
  @NonNull
  public static ZenrilorP2pNoFundingSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ZenrilorP2pNoFundingSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenrilor_p2p_no_funding_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pNoFundingSourceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only two lookups can fail, so a thrown message names emptyViewBody or emptyViewLabel,
    // checked in that order.
    missingId: {
      id = R.id.emptyViewBody;
      MaterialTextView emptyViewBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewBody == null) {
        break missingId;
      }

      id = R.id.emptyViewLabel;
      MaterialTextView emptyViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLabel == null) {
        break missingId;
      }

      // There is no id lookup here because this field is the root itself. It cannot trigger the
      // missing-view path, but the cast throws ClassCastException if the root is another type.
      ConstraintLayout noFundingSourceItemLayout = (ConstraintLayout) rootView;

      return new ZenrilorP2pNoFundingSourceItemBinding((ConstraintLayout) rootView, emptyViewBody,
          emptyViewLabel, noFundingSourceItemLayout);
    }
    // id still holds the value of the failed lookup, which getResourceName maps to a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
