/*
 * Exposes the currency code text and the name text of the cell_select_currency layout, whose root
 * is a LinearLayout. Both inflate overloads build the tree and pass its root to bind. bind finds
 * the two children by id and either returns the binding or throws an exception naming the missing
 * id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellSelectCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView currencyCode;

  @NonNull
  public final MaterialTextView nameText;

  private CellSelectCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView currencyCode, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.currencyCode = currencyCode;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSelectCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself. The addView below does that, and only on
    // request.
    View root = inflater.inflate(R.layout.cell_select_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectCurrencyBinding bind(@NonNull View rootView) {
    int id;
    // currencyCode is checked first. If both views are missing, the message therefore names
    // currencyCode alone.
    missingId: {
      id = R.id.currencyCode;
      MaterialTextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CellSelectCurrencyBinding((LinearLayout) rootView, currencyCode, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
