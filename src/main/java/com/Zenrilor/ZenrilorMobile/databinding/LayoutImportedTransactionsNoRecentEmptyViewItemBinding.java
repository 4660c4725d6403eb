/*
 * Binds the layout_imported_transactions_no_recent_empty_view_item layout, a ConstraintLayout root
 * holding one MaterialTextView. inflate builds the tree and passes it to bind, which casts the
 * root and looks up that text view by ID; a binding is returned only when both succeed.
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

public final class LayoutImportedTransactionsNoRecentEmptyViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, the value getRoot returns, taken from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout emptyImportedTransactionItemLayout;

  @NonNull
  public final MaterialTextView emptyView;

  private LayoutImportedTransactionsNoRecentEmptyViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyImportedTransactionItemLayout,
      @NonNull MaterialTextView emptyView) {
    this.rootView = rootView;
    this.emptyImportedTransactionItemLayout = emptyImportedTransactionItemLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportedTransactionsNoRecentEmptyViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportedTransactionsNoRecentEmptyViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; with attachToParent true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_imported_transactions_no_recent_empty_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportedTransactionsNoRecentEmptyViewItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // Cast before the lookup, so a root of another type throws ClassCastException without
      // reaching the NullPointerException path.
      ConstraintLayout emptyImportedTransactionItemLayout = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      // The only required child; if it is absent, the break leads to the error naming its ID.
      MaterialTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new LayoutImportedTransactionsNoRecentEmptyViewItemBinding((ConstraintLayout) rootView,
          emptyImportedTransactionItemLayout, emptyView);
    }
    // id can only be the emptyView ID here, as that is the single lookup that breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
