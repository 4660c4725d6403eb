/*
 * Wraps the pay_by_bank_add_connected_account_item_layout resource in typed fields, so callers can
 * reach its button without their own id lookups. The one-argument inflate calls the three-argument
 * one, which calls bind. bind resolves each child by id and is the only caller of the private
 * constructor. All fields are final and point into that one view tree, so a binding belongs with
 * the tree it was built from.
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

public final class PayByBankAddConnectedAccountItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addAccount;

  /**
   * This is the same object as rootView. The layout root carries this id, so bind gets it by
   * casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout addConnectedAccountItemLayout;

  private PayByBankAddConnectedAccountItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addAccount, @NonNull ConstraintLayout addConnectedAccountItemLayout) {
    this.rootView = rootView;
    this.addAccount = addAccount;
    this.addConnectedAccountItemLayout = addConnectedAccountItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankAddConnectedAccountItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankAddConnectedAccountItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply the root's layout params,
    // and it returns the inflated root rather than parent. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.pay_by_bank_add_connected_account_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankAddConnectedAccountItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this block early by a break means a lookup returned null, and id then holds the id
    // of that view for the error message.
    missingId: {
      id = R.id.addAccount;
      MaterialButton addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      ConstraintLayout addConnectedAccountItemLayout = (ConstraintLayout) rootView;

      return new PayByBankAddConnectedAccountItemLayoutBinding((ConstraintLayout) rootView,
          addAccount, addConnectedAccountItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
