/*
 * Binds the layout_imported_transactions_view_all_item layout: a ConstraintLayout root with one
 * MaterialButton beneath it. inflate builds the tree and passes it to bind, which looks up the
 * button by ID, casts the root and returns the binding; a missing button makes bind throw a
 * NullPointerException naming its ID.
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

public final class LayoutImportedTransactionsViewAllItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton viewAllButton;

  /**
   * Same object as rootView, the value getRoot returns, taken from a cast of the root rather than
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout viewAllImportedTransactionsLayout;

  private LayoutImportedTransactionsViewAllItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton viewAllButton,
      @NonNull ConstraintLayout viewAllImportedTransactionsLayout) {
    this.rootView = rootView;
    this.viewAllButton = viewAllButton;
    this.viewAllImportedTransactionsLayout = viewAllImportedTransactionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportedTransactionsViewAllItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportedTransactionsViewAllItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_imported_transactions_view_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportedTransactionsViewAllItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.viewAllButton;
      // Looked up before the root is cast: a root of another type without this button throws
      // NullPointerException, and with it, ClassCastException.
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      ConstraintLayout viewAllImportedTransactionsLayout = (ConstraintLayout) rootView;

      return new LayoutImportedTransactionsViewAllItemBinding((ConstraintLayout) rootView,
          viewAllButton, viewAllImportedTransactionsLayout);
    }
    // Only the viewAllButton lookup can break, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
