/*
 * Binds the views of transaction_source_turn_on_auto_split_modal_layout, a tree rooted at a
 * LinearLayout, to typed final fields. inflate builds the tree and passes it to bind, and bind can
 * also be called on a tree inflated elsewhere. Six children are found by ID in a fixed order, and
 * the root field is the root view itself. An instance therefore exists only when all six children
 * are present.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class TransactionSourceTurnOnAutoSplitModalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final ImageView closeAction;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same LinearLayout as rootView and getRoot(); it is filled by casting, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView splitOptions;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialButton turnOnAutoSplit;

  private TransactionSourceTurnOnAutoSplitModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView bodyText, @NonNull ImageView closeAction,
      @NonNull ConstraintLayout container, @NonNull LinearLayout root,
      @NonNull RecyclerView splitOptions, @NonNull MaterialTextView title,
      @NonNull MaterialButton turnOnAutoSplit) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.closeAction = closeAction;
    this.container = container;
    this.root = root;
    this.splitOptions = splitOptions;
    this.title = title;
    this.turnOnAutoSplit = turnOnAutoSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSourceTurnOnAutoSplitModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionSourceTurnOnAutoSplitModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, not by the inflater, so parent has to be
    // non-null when it is true; passing parent still lets the inflater build the root's layout
    // params.
    View root = inflater.inflate(R.layout.transaction_source_turn_on_auto_split_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionSourceTurnOnAutoSplitModalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break out of this block leaves the ID of the first
    // missing view, in the order listed, for the error below.
    missingId: {
      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.closeAction;
      ImageView closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, before splitOptions
      // and the later views are searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.splitOptions;
      RecyclerView splitOptions = ViewBindings.findChildViewById(rootView, id);
      if (splitOptions == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turnOnAutoSplit;
      MaterialButton turnOnAutoSplit = ViewBindings.findChildViewById(rootView, id);
      if (turnOnAutoSplit == null) {
        break missingId;
      }

      return new TransactionSourceTurnOnAutoSplitModalLayoutBinding((LinearLayout) rootView,
          bodyText, closeAction, container, root, splitOptions, title, turnOnAutoSplit);
    }
    // getResourceName gives the package:type/entry name of the missing ID, and the
    // NullPointerException carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
