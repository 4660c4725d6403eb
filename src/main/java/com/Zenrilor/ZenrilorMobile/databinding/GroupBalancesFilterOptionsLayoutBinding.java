/*
 * Binds a filter options layout whose root is a RadioGroup containing four MaterialRadioButtons.
 * inflate builds the tree from R.layout.group_balances_filter_options_layout and passes it to
 * bind. bind uses the root itself as optionsGroup and finds the four buttons by ID. If a button
 * cannot be found, the lookups stop and a NullPointerException names its ID.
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

public final class GroupBalancesFilterOptionsLayoutBinding implements ViewBinding {
  /**
   * This is the same object as optionsGroup, exposed through getRoot.
   */
  @NonNull
  private final RadioGroup rootView;

  /**
   * This field is not found by lookup. bind assigns the root view here, so callers reach the group
   * through either this field or getRoot.
   */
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

  private GroupBalancesFilterOptionsLayoutBinding(@NonNull RadioGroup rootView,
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
  public static GroupBalancesFilterOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBalancesFilterOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and a true flag adds the root by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.group_balances_filter_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBalancesFilterOptionsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RadioGroup throws
      // ClassCastException rather than the missing-view error.
      RadioGroup optionsGroup = (RadioGroup) rootView;

      // Lookups run in this order and stop at the first miss. For example, with both you_are_owed
      // and you_owe absent, only you_are_owed is named in the message.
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

      // All four buttons were found. The root is passed twice, once as rootView and once as
      // optionsGroup.
      return new GroupBalancesFilterOptionsLayoutBinding((RadioGroup) rootView, optionsGroup,
          outstandingBalances, totalBalance, youAreOwed, youOwe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
