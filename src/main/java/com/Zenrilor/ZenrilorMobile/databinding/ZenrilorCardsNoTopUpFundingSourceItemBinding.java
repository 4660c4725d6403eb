/*
 * Binds zenrilor_cards_no_top_up_funding_source_item. bind looks up two required children,
 * actionButton and then message, and wraps them together with the root. inflate builds the layout
 * and hands its root to bind, so both entry points go through the same checks.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of zenrilor_cards_no_top_up_funding_source_item. noTopUpFSLayout is the root
 * view itself, not a child, so it and getRoot return the same object.
 */
public final class ZenrilorCardsNoTopUpFundingSourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongOvalRoundedCornerButton actionButton;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final ConstraintLayout noTopUpFSLayout;

  private ZenrilorCardsNoTopUpFundingSourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongOvalRoundedCornerButton actionButton, @NonNull MaterialTextView message,
      @NonNull ConstraintLayout noTopUpFSLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.message = message;
    this.noTopUpFSLayout = noTopUpFSLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorCardsNoTopUpFundingSourceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorCardsNoTopUpFundingSourceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added with addView below when
    // attachToParent is true, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.zenrilor_cards_no_top_up_funding_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ZenrilorCardsNoTopUpFundingSourceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With both children missing, the message names actionButton, because its check comes first
    // and message is never searched.
    missingId: {
      id = R.id.actionButton;
      LongOvalRoundedCornerButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which looks only under the root, so it is
      // taken by cast. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout noTopUpFSLayout = (ConstraintLayout) rootView;

      return new ZenrilorCardsNoTopUpFundingSourceItemBinding((ConstraintLayout) rootView,
          actionButton, message, noTopUpFSLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
