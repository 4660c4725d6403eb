/*
 * Binds layout_transactions_wallet_module_empty_view_item, a ConstraintLayout root holding one
 * text view. inflate produces the tree and passes it to bind, which requires that single child and
 * exposes the root both as getRoot() and as transactionItemLayout.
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

public final class LayoutTransactionsWalletModuleEmptyViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView emptyView;

  /**
   * Same object as rootView, taken by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout transactionItemLayout;

  private LayoutTransactionsWalletModuleEmptyViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView emptyView, @NonNull ConstraintLayout transactionItemLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.transactionItemLayout = transactionItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionsWalletModuleEmptyViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root gets layout params from parent without being attached by the inflater. Attaching is
   * done by hand, so parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static LayoutTransactionsWalletModuleEmptyViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transactions_wallet_module_empty_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionsWalletModuleEmptyViewItemBinding bind(@NonNull View rootView) {
    // emptyView is the only child looked up, so id is only ever R.id.emptyView and the exception
    // can name no other view.
    int id;
    missingId: {
      id = R.id.emptyView;
      MaterialTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // exception.
      ConstraintLayout transactionItemLayout = (ConstraintLayout) rootView;

      return new LayoutTransactionsWalletModuleEmptyViewItemBinding((ConstraintLayout) rootView,
          emptyView, transactionItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
