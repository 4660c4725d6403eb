/*
 * Wraps the imported_transactions_source_split_details_layout resource, whose top view is a
 * LinearLayout. inflate builds the tree and hands it to bind. bind resolves nine children by id,
 * reuses the top view itself for splitDetailsLayout and stores everything in final fields of one
 * instance. Callers then reach the views through those fields or getRoot. A missing id ends
 * binding at the first failure with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionsSourceSplitDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries this id binds without a type check.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView splitAction;

  @NonNull
  public final ConstraintLayout splitDetails;

  /**
   * Same object as rootView: bind passes the one cast rootView for both.
   */
  @NonNull
  public final LinearLayout splitDetailsLayout;

  @NonNull
  public final MaterialTextView splitLabel;

  @NonNull
  public final MaterialTextView splitType;

  @NonNull
  public final ImageView splittableAction;

  @NonNull
  public final ConstraintLayout splittableDetails;

  @NonNull
  public final MaterialTextView splittableName;

  @NonNull
  public final MaterialTextView splittableNameLabel;

  /**
   * Private, so bind is the only path to an instance and supplies only non-null views.
   */
  private ImportedTransactionsSourceSplitDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View separator, @NonNull ImageView splitAction,
      @NonNull ConstraintLayout splitDetails, @NonNull LinearLayout splitDetailsLayout,
      @NonNull MaterialTextView splitLabel, @NonNull MaterialTextView splitType,
      @NonNull ImageView splittableAction, @NonNull ConstraintLayout splittableDetails,
      @NonNull MaterialTextView splittableName,
      @NonNull MaterialTextView splittableNameLabel) {
    this.rootView = rootView;
    this.separator = separator;
    this.splitAction = splitAction;
    this.splitDetails = splitDetails;
    this.splitDetailsLayout = splitDetailsLayout;
    this.splitLabel = splitLabel;
    this.splitType = splitType;
    this.splittableAction = splittableAction;
    this.splittableDetails = splittableDetails;
    this.splittableName = splittableName;
    this.splittableNameLabel = splittableNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionsSourceSplitDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the tree is detached and the top view's XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionsSourceSplitDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because a true value makes LayoutInflater return parent, and bind
    // would then search parent instead of this tree.
    View root = inflater.inflate(R.layout.imported_transactions_source_split_details_layout, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionsSourceSplitDetailsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.separator;
      // findChildViewById's result is cast to the declared type on assignment, so a view with a
      // right id but wrong class throws ClassCastException here and below instead of the
      // missing-view exception.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.splitAction;
      ImageView splitAction = ViewBindings.findChildViewById(rootView, id);
      if (splitAction == null) {
        break missingId;
      }

      id = R.id.splitDetails;
      ConstraintLayout splitDetails = ViewBindings.findChildViewById(rootView, id);
      if (splitDetails == null) {
        break missingId;
      }

      // The top view is cast rather than searched for; this happens after the first three lookups,
      // so a wrong root type is only reported once those pass.
      LinearLayout splitDetailsLayout = (LinearLayout) rootView;

      id = R.id.splitLabel;
      MaterialTextView splitLabel = ViewBindings.findChildViewById(rootView, id);
      if (splitLabel == null) {
        break missingId;
      }

      id = R.id.splitType;
      MaterialTextView splitType = ViewBindings.findChildViewById(rootView, id);
      if (splitType == null) {
        break missingId;
      }

      id = R.id.splittableAction;
      ImageView splittableAction = ViewBindings.findChildViewById(rootView, id);
      if (splittableAction == null) {
        break missingId;
      }

      id = R.id.splittableDetails;
      ConstraintLayout splittableDetails = ViewBindings.findChildViewById(rootView, id);
      if (splittableDetails == null) {
        break missingId;
      }

      id = R.id.splittableName;
      MaterialTextView splittableName = ViewBindings.findChildViewById(rootView, id);
      if (splittableName == null) {
        break missingId;
      }

      id = R.id.splittableNameLabel;
      MaterialTextView splittableNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (splittableNameLabel == null) {
        break missingId;
      }

      return new ImportedTransactionsSourceSplitDetailsLayoutBinding((LinearLayout) rootView,
          separator, splitAction, splitDetails, splitDetailsLayout, splitLabel, splitType,
          splittableAction, splittableDetails, splittableName, splittableNameLabel);
    }
    // Turns the failing int id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
