/*
 * Wraps the imported-transactions loading item layout in typed fields: its root ConstraintLayout,
 * two text views and a Lottie animation view. Both inflate overloads end in bind, which finds each
 * required child by id and builds the binding. If any child is missing, bind throws instead of
 * returning a partial binding. Callers then use the public fields rather than looking views up
 * again.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutImportedTransactionsLoadingViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView animationText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialTextView errorText;

  /**
   * Holds the same object as rootView, since bind casts the root itself into this field, so it and
   * getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout importedTransactionLoadingViewItemLayout;

  private LayoutImportedTransactionsLoadingViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView animationText, @NonNull LottieAnimationView animationView,
      @NonNull MaterialTextView errorText,
      @NonNull ConstraintLayout importedTransactionLoadingViewItemLayout) {
    this.rootView = rootView;
    this.animationText = animationText;
    this.animationView = animationView;
    this.errorText = errorText;
    this.importedTransactionLoadingViewItemLayout = importedTransactionLoadingViewItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportedTransactionsLoadingViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root is inflated without a parent's layout parameters
    // and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportedTransactionsLoadingViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the item root rather than the
    // parent, so bind below receives the layout's own root; attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.layout_imported_transactions_loading_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportedTransactionsLoadingViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in order animationText, animationView, errorText, so if both errorText and
    // animationView are absent only animationView's id is reported.
    missingId: {
      id = R.id.animationText;
      MaterialTextView animationText = ViewBindings.findChildViewById(rootView, id);
      if (animationText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout importedTransactionLoadingViewItemLayout = (ConstraintLayout) rootView;

      return new LayoutImportedTransactionsLoadingViewItemBinding((ConstraintLayout) rootView,
          animationText, animationView, errorText, importedTransactionLoadingViewItemLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
