/*
 * Binds the currency_drop_down_menu_item layout, whose root is itself a MaterialTextView with no
 * children to look up, so bind only checks for null and casts. The inflate overloads create that
 * single view and pass it to bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * CurrencyDropDownMenuItemBinding class holds the views of the currency_drop_down_menu_item layout.
 *
 */

public final class CurrencyDropDownMenuItemBinding implements ViewBinding {

  @NonNull
  private final MaterialTextView rootView;

  private CurrencyDropDownMenuItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyDropDownMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyDropDownMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.currency_drop_down_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyDropDownMenuItemBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise be cast and stored as a null field; this
    // check fails early with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    return new CurrencyDropDownMenuItemBinding((MaterialTextView) rootView);
  }
}
