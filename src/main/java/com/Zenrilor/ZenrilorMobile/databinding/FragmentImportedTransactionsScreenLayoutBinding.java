/*
 * Binds the views of R.layout.fragment_imported_transactions_screen_layout. Both inflate overloads
 * produce the root and pass it to bind. bind finds the progress indicator, the
 * SWSwipeRefreshLayout, the toolbar and the RecyclerView by id, wraps the toolbar in
 * ToolbarCustomTitleLayoutBinding, and builds the binding. The root must be a ConstraintLayout and
 * is exposed both by getRoot and as layoutContainer. If any required child is missing, bind throws
 * a NullPointerException naming the first one not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentImportedTransactionsScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator appendProgress;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final SWSwipeRefreshLayout refreshTransactions;

  /**
   * Nested binding made from the toolbar child; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final RecyclerView transactions;

  private FragmentImportedTransactionsScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator appendProgress, @NonNull ConstraintLayout layoutContainer,
      @NonNull SWSwipeRefreshLayout refreshTransactions, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull RecyclerView transactions) {
    this.rootView = rootView;
    this.appendProgress = appendProgress;
    this.layoutContainer = layoutContainer;
    this.refreshTransactions = refreshTransactions;
    this.toolbar = toolbar;
    this.transactions = transactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportedTransactionsScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportedTransactionsScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent-specific layout params on the root.
    // Attaching happens only through addView, and only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_imported_transactions_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportedTransactionsScreenLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order append_progress, refreshTransactions, toolbar, transactions. If both
    // refreshTransactions and transactions are absent, the message names refreshTransactions.
    missingId: {
      id = R.id.append_progress;
      CircularProgressIndicator appendProgress = ViewBindings.findChildViewById(rootView, id);
      if (appendProgress == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout first passes the
      // append_progress check and then throws ClassCastException here.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.refreshTransactions;
      SWSwipeRefreshLayout refreshTransactions = ViewBindings.findChildViewById(rootView, id);
      if (refreshTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the transactions check, so the nested toolbar binding is already built when
      // bind later fails on a missing RecyclerView.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.transactions;
      RecyclerView transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      return new FragmentImportedTransactionsScreenLayoutBinding((ConstraintLayout) rootView,
          appendProgress, layoutContainer, refreshTransactions, binding_toolbar, transactions);
    }
    // Reached only through a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
