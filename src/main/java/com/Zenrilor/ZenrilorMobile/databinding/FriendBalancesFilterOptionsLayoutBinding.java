/*
 * Binds friend_balances_filter_options_layout, whose root is a RadioGroup holding four
 * MaterialRadioButtons. bind first casts the root and exposes it as optionsGroup. It then resolves
 * the buttons by their snake_case ids into camelCase fields, for example R.id.you_are_owed into
 * youAreOwed. The binding is built only once all four buttons are found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class FriendBalancesFilterOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup optionsGroup;

  @NonNull
  public final MaterialRadioButton outstandingBalances;

  @NonNull
  public final MaterialRadioButton totalBalance;

  @NonNull
  public final MaterialRadioButton youAreOwed;

  @NonNull
  public final MaterialRadioButton youOwe;

  private FriendBalancesFilterOptionsLayoutBinding(@NonNull RadioGroup rootView,
      @NonNull RadioGroup optionsGroup, @NonNull MaterialRadioButton outstandingBalances,
      @NonNull MaterialRadioButton totalBalance, @NonNull MaterialRadioButton youAreOwed,
      @NonNull MaterialRadioButton youOwe) {
    this.rootView = rootView;
    this.optionsGroup = optionsGroup;
    this.outstandingBalances = outstandingBalances;
    this.totalBalance = totalBalance;
    this.youAreOwed = youAreOwed;
    this.youOwe = youOwe;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendBalancesFilterOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the RadioGroup is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendBalancesFilterOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated RadioGroup and not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.friend_balances_filter_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendBalancesFilterOptionsLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before the labeled block, so a root that is not a RadioGroup throws
    // ClassCastException before any button lookup and without the missing-id message.
    RadioGroup optionsGroup = (RadioGroup) rootView;

    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id records each lookup before it runs. If outstanding_balances and total_balance resolve
      // but you_are_owed does not, the message ends with you_are_owed.
      id = R.id.outstanding_balances;
      MaterialRadioButton outstandingBalances = ViewBindings.findChildViewById(rootView, id);
      if (outstandingBalances == null) {
        break missingId;
      }

      id = R.id.total_balance;
      MaterialRadioButton totalBalance = ViewBindings.findChildViewById(rootView, id);
      if (totalBalance == null) {
        break missingId;
      }

      id = R.id.you_are_owed;
      MaterialRadioButton youAreOwed = ViewBindings.findChildViewById(rootView, id);
      if (youAreOwed == null) {
        break missingId;
      }

      id = R.id.you_owe;
      MaterialRadioButton youOwe = ViewBindings.findChildViewById(rootView, id);
      if (youOwe == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as optionsGroup, so both fields point to the
      // same RadioGroup.
      return new FriendBalancesFilterOptionsLayoutBinding((RadioGroup) rootView, optionsGroup,
          outstandingBalances, totalBalance, youAreOwed, youOwe);
    }
    // getResourceName gives the resource name of the id that failed, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
