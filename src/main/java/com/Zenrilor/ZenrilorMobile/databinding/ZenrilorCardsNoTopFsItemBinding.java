/*
 * Binds a card item whose ConstraintLayout root carries an action button and a message text. bind
 * finds the two children by ID and reuses the root itself as noTopUpFSLayout, so that field and
 * getRoot() are the same object. Both inflate overloads go through bind.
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

public final class ZenrilorCardsNoTopFsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final ConstraintLayout noTopUpFSLayout;

  private ZenrilorCardsNoTopFsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView message,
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
  public static ZenrilorCardsNoTopFsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorCardsNoTopFsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenrilor_cards_no_top_fs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorCardsNoTopFsItemBinding bind(@NonNull View rootView) {
    int id;
    // actionButton is looked up before message, and the first one missing leaves its ID in id for
    // the error raised after the block.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root; only the cast can fail here.
      ConstraintLayout noTopUpFSLayout = (ConstraintLayout) rootView;

      return new ZenrilorCardsNoTopFsItemBinding((ConstraintLayout) rootView, actionButton, message,
          noTopUpFSLayout);
    }
    // Reached only through a break; a layout without message, for example, gives a message ending
    // in id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
