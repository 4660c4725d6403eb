/*
 * Looks up the required child views of the funding-source settings layout once and keeps each in a
 * final field, so callers read fields instead of searching the view tree. Both inflate overloads
 * end in bind. bind checks the ids in a fixed order, throws on the first one it cannot find, and
 * builds the instance only after every lookup succeeds. The toolbar is held as its own nested
 * binding, not as a plain view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

/**
 * Holds the views of fragment_zenrilor_p2p_funding_source_settings. Once bind returns, every
 * field is non-null, because bind throws rather than leave one empty.
 */
public final class FragmentZenrilorP2pFundingSourceSettingsBinding implements ViewBinding {
  /**
   * Same object as fundingSourceSettingsLayout, because bind passes the root view for both. It
   * stays private and is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buffer;

  @NonNull
  public final View bufferAccounts;

  @NonNull
  public final View bufferTransactions;

  @NonNull
  public final ConstraintLayout fundingSourceSettingsLayout;

  @NonNull
  public final RecyclerView fundingSources;

  @NonNull
  public final RecyclerView importedTransactionSources;

  @NonNull
  public final NestedScrollView listView;

  @NonNull
  public final RecyclerView pbbConnectedAccounts;

  /**
   * A nested binding built from the view with id toolbar, not that view itself, so the toolbar's
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorP2pFundingSourceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buffer, @NonNull View bufferAccounts, @NonNull View bufferTransactions,
      @NonNull ConstraintLayout fundingSourceSettingsLayout, @NonNull RecyclerView fundingSources,
      @NonNull RecyclerView importedTransactionSources, @NonNull NestedScrollView listView,
      @NonNull RecyclerView pbbConnectedAccounts, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.buffer = buffer;
    this.bufferAccounts = bufferAccounts;
    this.bufferTransactions = bufferTransactions;
    this.fundingSourceSettingsLayout = fundingSourceSettingsLayout;
    this.fundingSources = fundingSources;
    this.importedTransactionSources = importedTransactionSources;
    this.listView = listView;
    this.pbbConnectedAccounts = pbbConnectedAccounts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorP2pFundingSourceSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorP2pFundingSourceSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller asked to attach, so bind always gets the
    // inflated root rather than the parent. Here the parent only supplies layout params, and the
    // add happens in the next step.
    View root = inflater.inflate(R.layout.fragment_zenrilor_p2p_funding_source_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorP2pFundingSourceSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Example: if buffer and bufferAccounts are found but bufferTransactions is not, the break
    // leaves id at R.id.bufferTransactions, and the error below names that id.
    missingId: {
      id = R.id.buffer;
      View buffer = ViewBindings.findChildViewById(rootView, id);
      if (buffer == null) {
        break missingId;
      }

      id = R.id.bufferAccounts;
      View bufferAccounts = ViewBindings.findChildViewById(rootView, id);
      if (bufferAccounts == null) {
        break missingId;
      }

      id = R.id.bufferTransactions;
      View bufferTransactions = ViewBindings.findChildViewById(rootView, id);
      if (bufferTransactions == null) {
        break missingId;
      }

      // The layout's root is this view itself, so it is cast rather than searched for, and id is
      // left unchanged. A root that is not a ConstraintLayout throws ClassCastException here, not
      // the missing-view error.
      ConstraintLayout fundingSourceSettingsLayout = (ConstraintLayout) rootView;

      id = R.id.fundingSources;
      // The result type is inferred from the variable. A view found under this id but of another
      // class fails with ClassCastException instead of counting as missing.
      RecyclerView fundingSources = ViewBindings.findChildViewById(rootView, id);
      if (fundingSources == null) {
        break missingId;
      }

      id = R.id.importedTransactionSources;
      RecyclerView importedTransactionSources = ViewBindings.findChildViewById(rootView, id);
      if (importedTransactionSources == null) {
        break missingId;
      }

      id = R.id.listView;
      NestedScrollView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pbbConnectedAccounts;
      RecyclerView pbbConnectedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (pbbConnectedAccounts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only once the toolbar view exists. The found view is handed to the toolbar's own
      // bind, and only the resulting binding is kept.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentZenrilorP2pFundingSourceSettingsBinding((ConstraintLayout) rootView, buffer,
          bufferAccounts, bufferTransactions, fundingSourceSettingsLayout, fundingSources,
          importedTransactionSources, listView, pbbConnectedAccounts, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
