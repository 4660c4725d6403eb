/*
 * Wraps the views of the imported_transaction_add_account_item layout so callers reach them
 * through typed fields. Both inflate overloads build the view tree and pass its root to bind. A
 * caller holding a root inflated elsewhere can call bind directly. bind casts the root to
 * ConstraintLayout, looks up the single required button, and either returns a binding holding
 * those references or throws naming the missing id.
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

public final class ImportedTransactionAddAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout addFundingSourceItemLayout;

  @NonNull
  public final MaterialButton addTransactionImportAccount;

  private ImportedTransactionAddAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFundingSourceItemLayout,
      @NonNull MaterialButton addTransactionImportAccount) {
    this.rootView = rootView;
    this.addFundingSourceItemLayout = addFundingSourceItemLayout;
    this.addTransactionImportAccount = addTransactionImportAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionAddAccountItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionAddAccountItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand still lets parent shape the layout params;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.imported_transaction_add_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionAddAccountItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      ConstraintLayout addFundingSourceItemLayout = (ConstraintLayout) rootView;

      id = R.id.addTransactionImportAccount;
      MaterialButton addTransactionImportAccount = ViewBindings.findChildViewById(rootView, id);
      if (addTransactionImportAccount == null) {
        break missingId;
      }

      return new ImportedTransactionAddAccountItemBinding((ConstraintLayout) rootView,
          addFundingSourceItemLayout, addTransactionImportAccount);
    }
    // id still holds the button's id here, since that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
