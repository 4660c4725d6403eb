/*
 * Binds the edit-amount fragment layout, whose single looked-up child is a button placed in a root
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which either returns a
 * binding or throws naming the missing id.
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

/**
 * Binding for zenrilor_pay_withdrawal_edit_amount_fragment_layout. Only nextButton is looked up;
 * nextButtonLayout is the root itself.
 */
public final class ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout nextButtonLayout;

  private ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull ConstraintLayout nextButtonLayout) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.nextButtonLayout = nextButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the root's own layout params
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, because attaching through the inflater would
    // make it return the parent rather than this root. Attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.zenrilor_pay_withdrawal_edit_amount_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextButton;
      // A view found under this id that is not a MaterialButton throws ClassCastException here.
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, and a root of another class throws ClassCastException.
      ConstraintLayout nextButtonLayout = (ConstraintLayout) rootView;

      return new ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding((ConstraintLayout) rootView,
          nextButton, nextButtonLayout);
    }
    // id can only be R.id.nextButton here, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
